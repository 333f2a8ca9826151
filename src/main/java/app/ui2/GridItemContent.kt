package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui3.VodGridCard
import com.zalnovia.catalog.CatalogItem

/**
 * Cell content for the movie (kind 4) and series (kind 5) catalog grids: items[index] is a
 * CatalogItem drawn as a poster card; a tap hands it to [onSelect], whose own case picks the
 * detail screen, so both kinds draw the same card.
 */
internal fun GridItemContent(
    kind: Int,
    items: List<*>,
    onSelect: VodSelectHandler,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index] as CatalogItem
    // The click action is rebuilt only when the item or the handler changes.
    val onClick = remember(item, onSelect) { { onSelect(item) } }
    VodGridCard(item, onClick = onClick)
}
