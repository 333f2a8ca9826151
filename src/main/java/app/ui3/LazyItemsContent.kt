/*
 * Renders one entry of a lazy grid or lazy list from a shared untyped item list. In a grid, kind 0
 * reads each entry as a catalog item paired with a key string and draws a VOD card, while kind 1
 * reads it as a watch state and draws a continue-watching card. In a list, each entry is a triple
 * whose string and item-pair list feed a home section row. Click handlers are remembered, so they
 * are rebuilt only when their inputs change.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.ItemClickAction
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto

/** Item content for the catalog grids and the home section rows, chosen by [kind]. */
internal class LazyItemsContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val onSelect: VodSelectHandler,
    private val onAction: VodSelectHandler,
) {
    @Composable
    fun LazyGridItemScope.ItemContent(index: Int) {
        // Any kind other than 0 or 1 draws nothing for the cell.
        when (kind) {
            0 -> {
                // Entries must have the shape that kind implies, or the cast fails at runtime.
                val (item, key) = items[index] as Pair<CatalogItem, String>
                val onClick = remember(key, onSelect, item, onAction) {
                    VodItemClickAction(key, onSelect, item, onAction)
                }
                VodGridCard(item, onClick = onClick)
            }
            1 -> {
                val item = items[index] as WatchStateDto
                val onClick = remember(item, onSelect, onAction) {
                    ItemClickAction(2, item, onSelect, onAction)
                }
                ContinueWatchingCard(item, onClick)
            }
        }
    }

    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        val rowEntry = items[index] as Triple<*, String, List<Pair<CatalogItem, String>>>
        // One dispatcher is shared by every item in the row and is rebuilt only when either
        // handler changes.
        val onItemClick = remember(onSelect, onAction) { ContentTypeDispatcher(onSelect, onAction) }
        MobileHomeSectionRow(rowEntry.second, rowEntry.third, onItemClick)
    }
}
