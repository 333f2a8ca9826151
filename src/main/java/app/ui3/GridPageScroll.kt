/*
 * Animates a lazy grid back to its top, with the animation's duration scaled to the number of rows
 * covered.
 */
package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.delay

// -----------------------------------------------------------------------
// Helper: desplazar el grid hasta la primera fila con animación suave
// -----------------------------------------------------------------------
private suspend fun GridPageScroll(cols: Int, gridState: LazyGridState, spacingPx: Float) {
    if (cols <= 0 || gridState.firstVisibleItemIndex <= 0) return
    delay(50)
    val firstVisible = gridState.layoutInfo.visibleItemsInfo.firstOrNull()
    val rowCount = if (firstVisible != null) {
        gridState.layoutInfo.visibleItemsInfo.count { it.row == firstVisible.row }
    } else 1
    // The column count is measured from how many items share the first visible row; the cols
    // parameter only gates the early return.
    val cols = if (rowCount >= 1) rowCount else 1
    val currentRow = gridState.firstVisibleItemIndex / cols
    val rows = if (currentRow >= 1) currentRow else 1
    val dur = (rows * 90).coerceIn(80, 3000)
    val firstItem = gridState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
    val itemHeight = firstItem.size.height
    // Example: index 12 with 4 columns gives 3 rows and 270 ms; with 200 px items, 16 px spacing
    // and a 30 px offset, delta is 678 px, which is then scrolled upward.
    val delta = rows * (itemHeight + spacingPx) + gridState.firstVisibleItemScrollOffset
    if (delta > 0f) gridState.animateScrollBy(-delta, tween(dur))
}
