/*
 * Fills a lazy grid with one cell per element of items, then a footer when showFooter is set. Keys
 * and content types come from GridItemKeyProvider, and GridItemLambda draws each cell using
 * entries, header, onAction and the five shared int states.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

// Content of the catalog LazyVerticalGrid, with an optional footer item.
class CatalogGridContent(
    private val items: List<Any?>,
    private val showFooter: Boolean,
    private val entries: List<Any?>,
    private val header: @Composable () -> Unit,
    private val onAction: () -> Unit,
    private val focusState: MutableIntState,
    private val columnState: MutableIntState,
    private val rowState: MutableIntState,
    private val scrollState: MutableIntState,
    private val selectionState: MutableIntState,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        val s = items.size
        // key and content type providers for each grid item
        val k = GridItemKeyProvider(items, 3)
        // Both providers wrap the same items; only their second argument differs between the key
        // and the content type.
        val t = GridItemKeyProvider(items, 4)
        scope.items(s, k, itemContent = GridItemLambda(items, entries, header, onAction, focusState, columnState, rowState, scrollState, selectionState), contentType = t)
        // The footer is added last, so it comes after every grid cell.
        if (showFooter) scope.item(content = ComposableCache.lambdaFirst)
    }
}
