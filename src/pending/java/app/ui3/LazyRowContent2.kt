/*
 * Fills a lazy row with one cell per list entry, handing each cell to LazyRowItem with the row's
 * callbacks, row index and focused index.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope

class LazyRowContent2(
    private val items: List<Any>,
    private val onItemClick: (Any, Int) -> Unit,
    private val onBack: () -> Unit,
    private val onItemFocused: (Int) -> Unit,
    private val rowIndex: Int,
    private val focusedIndex: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        // The key joins position and hashCode, so equal items at different positions stay
        // distinct. contentType by class lets cells of the same class reuse compositions.
        LazyRow.items(
            count = items.size,
            key = { index -> "$index:${items[index].hashCode()}" },
            contentType = { index -> items[index].javaClass.name },
        ) { index ->
            LazyRowItem(items, onItemClick, onBack, onItemFocused, rowIndex, focusedIndex, index)
        }
    }
}
