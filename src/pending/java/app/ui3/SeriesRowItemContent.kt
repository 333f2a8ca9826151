/*
 * Adds one lazy-list item per titled series row. Each row gets an absolute row index and
 * remembered focus and open callbacks, which share the caller's focus and selection states.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.shared.RowTarget

internal fun LazyListScope.seriesRowItems(
    rows: List<Pair<String, List<Any?>>>,
    rowOffset: Int,
    focusTarget: RowTarget,
    restoreTarget: RowTarget,
    onOpen: () -> Unit,
    pendingRowState: MutableIntState,
    pendingColumnState: MutableIntState,
    selectedItemState: MutableState<Any?>,
    selectedRowState: MutableIntState,
    focusedRowState: MutableIntState,
    focusedColumnState: MutableIntState,
    rowScrollState: MutableIntState,
) {
    // rowOffset makes indices absolute, so offset 3 and index 0 give row 3. This lets several row
    // groups share the same states.
    itemsIndexed(rows) { index, (title, items) ->
        val rowIndex = rowOffset + index
        // Rebuilt only when the row index or targets change; the state holders are captured as
        // passed.
        val onItemFocused = remember(rowIndex, focusTarget, restoreTarget) {
            RowFocusCallback(rowIndex, focusTarget, restoreTarget, pendingRowState, pendingColumnState)
        }
        val onRowOpen = remember(rowIndex, onOpen) {
            RowOpenCallback(rowIndex, onOpen, selectedItemState, selectedRowState)
        }
        // Only the focused row gets its focused column; the others get -1.
        SeriesRow(
            title,
            items,
            onItemFocused,
            onRowOpen,
            if (focusedRowState.intValue == rowIndex) focusedColumnState.intValue else -1,
            rowScrollState.intValue,
        )
    }
}
