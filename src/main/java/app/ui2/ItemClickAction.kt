package app.ui2

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto

/**
 * Click action of a continue-watching card. Movies open with [onSelect]; series and episodes open
 * their series with [onAction] (an episode by its parentId). [kind] tells the call site that
 * built it.
 */
internal class ItemClickAction(
    val kind: Int,
    private val item: WatchStateDto,
    private val onSelect: VodSelectHandler,
    private val onAction: VodSelectHandler,
) : () -> Unit {
    override fun invoke() {
        // A missing or non-numeric id becomes 0.
        val id = (if (item.contentType == "episode") item.parentId else item.contentId)?.toIntOrNull() ?: 0
        val catalogItem = CatalogItem(id, item.title ?: "", null, null, null, item.imageUrl, item.rating)
        if (item.contentType == "movie") onSelect(catalogItem) else onAction(catalogItem)
    }
}
