/*
 * Centres a visible grid item vertically and records the row it ended on in currentRow, using
 * scrollingState as a busy flag so that one scroll runs at a time. It waits while another scroll
 * is marked running, then acts only if the target item is currently laid out.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs

suspend fun ScrollToRowCoroutine(
    gridState: LazyGridState,
    targetIndex: IntState,
    scrollingState: MutableState<Boolean>,
    currentRow: MutableIntState
) {
    // A negative target index means there is no item to scroll to.
    if (targetIndex.intValue < 0) return

    while (true) {
        // Polls every 50 ms; the loop ends only through one of the returns below.
        if (scrollingState.value) {
            // Wait until the running scroll has finished
            delay(50L)
        } else {
            val target = gridState.layoutInfo.visibleItemsInfo.find { it.index == targetIndex.intValue }
            // An item outside the visible items can't be measured, so the call ends without
            // updating currentRow.
            if (target == null) return
            // Items in row 0 are not scrolled, but row 0 is still recorded below.
            if (target.row > 0) {
                if (target.row != currentRow.intValue) {
                    scrollingState.value = true
                    try {
                        val viewportHeight = gridState.layoutInfo.viewportSize.height
                        val itemTop = target.offset.y.toFloat()
                        // Distance between the item's center and the viewport's center
                        val distance = target.size.height / 2.0f + itemTop - viewportHeight / 2.0f
                        // With a viewport of 1000, item top 700 and height 200, the distance is
                        // 100 + 700 − 500 = 300 px down; offsets within 10 px are left as they
                        // are.
                        if (abs(distance) > 10.0f) {
                            gridState.animateScrollBy(distance, AnimationSpecs.tween200AltSpec)
                        }
                    } finally {
                        // Placed in finally, so it is reached even if the animation is cancelled.
                        TvHomeRows.setFocused(scrollingState, false)
                    }
                } else {
                    // When the target is on the same row, nothing scrolls, but the busy flag is
                    // held for 120 ms.
                    scrollingState.value = true
                    try {
                        delay(120L)
                    } finally {
                        TvHomeRows.setFocused(scrollingState, false)
                    }
                }
            }
            currentRow.intValue = target.row
            return
        }
    }
}
