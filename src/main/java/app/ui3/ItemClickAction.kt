/*
 * Wraps a click callback as a no-argument function object, so it can be passed directly as
 * onClick, forwarding its stored item and catalog type.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem

class ItemClickAction(
    private val action: (CatalogItem, String) -> Unit,
    private val item: CatalogItem,
    private val catalogType: String,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> action(item, catalogType)
            1 -> action(item, catalogType)
            2 -> action(item, catalogType)
            else -> action(item, catalogType)
        }
    }
}
