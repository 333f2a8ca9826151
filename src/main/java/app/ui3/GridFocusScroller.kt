/*
 * Centres the focused grid item vertically when focus moves to a new row, then records that row,
 * while isScrolling keeps calls from running overlapping animations.
 */
package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs

suspend fun GridFocusScroller(
    gridState: LazyGridState,
    focusedIndex: MutableIntState,
    isScrolling: MutableState<Boolean>,
    focusedRow: MutableIntState
) {
    if (focusedIndex.intValue < 0) return
    // Polls every 50 ms until any running scroll clears the shared flag.
    while (isScrolling.value) delay(50)
    val visibleItem = gridState.layoutInfo.visibleItemsInfo.find { it.index == focusedIndex.intValue }
    if (visibleItem != null && visibleItem.row != focusedRow.intValue) {
        isScrolling.value = true
        try {
            val viewportHeight = gridState.layoutInfo.viewportSize.height
            val itemCenter = visibleItem.offset.y + visibleItem.size.height / 2f
            val viewportCenter = viewportHeight / 2f
            // Example: viewport 1000, item top 700 and height 200 give 800 - 500 = 300 px of
            // downward scroll. Shifts of 10 px or less are skipped.
            val scrollBy = itemCenter - viewportCenter
            if (abs(scrollBy) > 10f) {
                gridState.animateScrollBy(scrollBy, tween(180))
            }
        }
        finally {
            // Cleared even if the animation is cancelled or throws.
            isScrolling.value = false
        }
    }
    gridState.layoutInfo.visibleItemsInfo.find { it.index == focusedIndex.intValue }?.let {
        focusedRow.intValue = it.row
    }
}
