/*
 * Registers one lazy-grid cell per element of items when invoked with a LazyGridScope, rendering
 * each through a GridItemContent that receives the whole list, the cell's index and the stored
 * callbacks.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * Implements (LazyGridScope) -> Unit, so an instance can be passed where a grid content lambda is
 * expected; the variant value 0 selects one cell style, and every other value selects the second.
 */
class GridItemsBuilder(
    private val items: List<Any?>,
    private val onItemClick: (Any?) -> Unit,
    private val onItemSelect: (Any?) -> Unit,
    private val itemContent: (Any?, Any?) -> Unit,
    private val onLoadMore: (Any?) -> Unit,
    private val variant: Int
) : (LazyGridScope) -> Unit {
    /**
     * items.size is read on each invoke, so an empty list registers no cells, and each cell builds
     * a fresh GridItemContent when it composes.
     */
    override fun invoke(lazyGridScope: LazyGridScope) = when (variant) {
        // Variant 0 builds kind 0 cells with provider value 18; any other variant builds kind 1
        // cells with 22. Callbacks pass by position: onItemSelect becomes onFavorite, onLoadMore
        // becomes onLongClick.
        0 -> lazyGridScope.items(items.size, contentType = GridItemKeyProvider(items, 18)) { index ->
            GridItemContent(
                kind = 0,
                entries = items,
                onClick = onItemClick,
                onFavorite = onItemSelect,
                onAction = itemContent,
                onLongClick = onLoadMore,
            ).run { Content(index) }
        }
        else -> lazyGridScope.items(items.size, contentType = GridItemKeyProvider(items, 22)) { index ->
            GridItemContent(
                kind = 1,
                entries = items,
                onClick = onItemClick,
                onFavorite = onItemSelect,
                onAction = itemContent,
                onLongClick = onLoadMore,
            ).run { Content(index) }
        }
    }
}
