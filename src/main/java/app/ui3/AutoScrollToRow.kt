package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import app.ui2.MainScreens.setBooleanState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * When the item at the target index sits on a row other than the remembered one (and not the top row),
 * smooth-scroll so that its center is in the viewport center; then remember its row.
 */
private suspend fun autoScrollToRow(
    gridState: LazyGridState,
    targetIndex: androidx.compose.runtime.IntState,
    scrolling: MutableState<Boolean>,
    targetRow: androidx.compose.runtime.MutableIntState
) {
    val index = targetIndex.intValue
    // A negative index means there is no target, so the remembered row stays unchanged.
    if (index < 0) return
    while (true) {
        val isScrolling = scrolling.value
        // Polls every 50 ms while the flag is set, so this waits for an earlier scroll to finish.
        if (isScrolling) { delay(50); continue }
        // If the target is not visible, stop without updating the remembered row.
        val item = gridState.layoutInfo.visibleItemsInfo.find { it.index == targetIndex.intValue } ?: break
        val row = item.row
        // The top row is never scrolled but is still remembered below.
        if (row > 0) {
            try {
                if (row == targetRow.intValue) {
                    scrolling.value = true
                    delay(120)
                } else {
                    scrolling.value = true
                    val viewportCenter = gridState.layoutInfo.viewportSize.height / 2f
                    val itemCenter = item.offset.y + item.size.height / 2f
                    val diff = itemCenter - viewportCenter
                    // Offsets of 10 px or less are skipped. For example, a viewport of 1000 and an
                    // item at 600 with height 200 give 700 - 500 = 200 px of scroll.
                    if (kotlin.math.abs(diff) > 10f) {
                        gridState.animateScrollBy(diff, AnimationSpecs.tween200AltSpec)
                    }
                }
            } finally {
                // Because this sits in finally, it also runs when the delay or the animation is
                // cancelled.
                setBooleanState(scrolling, false)
            }
        }
        targetRow.intValue = row
        break
    }
}
