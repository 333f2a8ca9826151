/*
 * Scrolls a lazy grid back toward its top with an animation whose length grows with the distance,
 * but only for a positive index and when the grid is not already at item 0.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.delay

class LazyGridAutoScroll(private val index: Int, private val gridState: LazyGridState, private val spacing: Float) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        if (index <= 0) return
        if (gridState.firstVisibleItemIndex <= 0) return

        delay(50)

        val firstVisible = gridState.layoutInfo.visibleItemsInfo.firstOrNull()
        // Columns are counted as the visible items on the first visible item's row, at least 1.
        val cols = firstVisible?.let { info ->
            gridState.layoutInfo.visibleItemsInfo.count { it.row == info.row }
        }?.coerceAtLeast(1) ?: 1
        // Example: first visible index 24 with 4 columns gives 6 rows, so 540 ms, clamped to
        // 80..3000 ms.
        val rowsToScroll = (gridState.firstVisibleItemIndex / cols).coerceAtLeast(1)

        val animDurationMs = (rowsToScroll * 90).coerceIn(80, 3000)

        val visibleItem = gridState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        val itemHeight = visibleItem.size.height + spacing
        // The first row's partial offset is added so the scroll reaches the very top, assuming
        // every row has the first item's height.
        val scrollAmount = (rowsToScroll * itemHeight) + gridState.firstVisibleItemScrollOffset
        if (scrollAmount > 0) {
            gridState.animateScrollBy(
                value = -scrollAmount,
                animationSpec = androidx.compose.animation.core.tween(durationMillis = animDurationMs)
            )
        }
    }
}
