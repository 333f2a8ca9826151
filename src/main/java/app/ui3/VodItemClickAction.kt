package app.ui3

import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

/**
 * Click action of a catalog grid cell: an exact "movie" [type] opens [item] with [onSelect], every
 * other type with [onAction] (series).
 */
internal class VodItemClickAction(
    private val type: String,
    private val onSelect: VodSelectHandler,
    private val item: CatalogItem,
    private val onAction: VodSelectHandler,
) : () -> Unit {
    override fun invoke() {
        if (type == "movie") onSelect(item) else onAction(item)
    }
}
