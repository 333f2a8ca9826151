/*
 * Routes a selected catalog item by its type string: exactly "movie" goes to onSelectDualInternal,
 * and any other value, empty included, goes to onSelectSeriesDual.
 */
package app.ui3

import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

internal class ContentTypeDispatcher(
    private val onSelectDualInternal: VodSelectHandler,
    private val onSelectSeriesDual: VodSelectHandler,
) : Function2<CatalogItem, String, Unit> {
    override fun invoke(item: CatalogItem, type: String) {
        if (type == "movie") onSelectDualInternal.invoke(item) else onSelectSeriesDual.invoke(item)
    }
}
