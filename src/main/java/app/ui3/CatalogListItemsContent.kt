/*
 * Renders one lazy-list row by looking up the item and its label at the given index and handing
 * PosterCard a click action built from onSelect, item, label and mode.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalnovia.catalog.CatalogItem

/** Liste öğesi içeriği: katalog öğesini poster kartı olarak çizer, tıklamayı [onSelect]'e iletir. */
class CatalogListItemsContent(
    private val items: List<Pair<CatalogItem, String>>,
    private val mode: Int,
    private val onSelect: (CatalogItem, String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val entry = items[index]
        val item = entry.first
        val label = entry.second
        // Keyed on onSelect, item and label only, so a changed mode alone keeps the old action.
        val action = remember(onSelect, item, label) { ItemClickAction(onSelect, item, label, mode) }
        PosterCard(
            item = item,
            onClick = action,
        )
    }
}
