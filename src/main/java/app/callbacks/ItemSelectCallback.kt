package app.callbacks

import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

/**
 * Opens a recommended item with [movieAction] when its type is "movie", else with [seriesAction].
 * [kind] tells the call site that built it.
 */
internal class ItemSelectCallback(
    val kind: Int,
    private val movieAction: VodSelectHandler,
    private val seriesAction: VodSelectHandler,
) : (CatalogItem, String) -> Unit {
    override fun invoke(item: CatalogItem, type: String) {
        if (type == "movie") movieAction(item) else seriesAction(item)
    }
}
