package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.delay

/**
 * Waits briefly, then animates the grid back up by the rows above the first visible item.
 *
 * The row count is `firstVisibleItemIndex` divided by the number of items in the first
 * visible row; each row counts as the item height plus [scrollPadding].
 */
suspend fun GridAutoScroller(minIndex: Int, gridState: LazyGridState, scrollPadding: Float) {
    if (minIndex > 0 && gridState.firstVisibleItemIndex > 0) {
        delay(50)

        val firstVisible = gridState.layoutInfo.visibleItemsInfo.firstOrNull()
        val col = firstVisible?.let { first ->
            gridState.layoutInfo.visibleItemsInfo.count { item ->
                item.row == first.row
            }
        } ?: 1
        // Rows above the top, at least 1: index 13 with 4 items in the first visible row gives 3
        // rows.
        val row = (gridState.firstVisibleItemIndex / col.coerceAtLeast(1)).coerceAtLeast(1)
        // 90 ms per row, kept within 80..3000 ms, so 3 rows take 270 ms.
        val duration = (row * 90).coerceIn(80, 3000)
        // With no visible item there is no height to scroll by, so nothing animates.
        val rowHeightPx = gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.size?.height ?: return
        val totalOffset =
            row * (rowHeightPx.toFloat() + scrollPadding) +
                gridState.firstVisibleItemScrollOffset.toFloat()

        if (totalOffset > 0f) {
            gridState.animateScrollBy(
                value = -totalOffset,
                animationSpec = tween(durationMillis = duration)
            )
        }
    }
}
