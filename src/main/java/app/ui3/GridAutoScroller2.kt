/*
 * Scrolls a lazy grid to one catalog item, centres it, then briefly marks it selected. The target
 * comes from a stream id match first, or else from the last index clamped to the list.
 */
package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.abs

class GridAutoScroller2(
    private val columnCount: Int,
    private val autoScrollEnabled: Boolean,
    private val items: List<Pair<CatalogItem, *>>,
    private val gridState: LazyGridState,
    private val streamIndexState: MutableIntState,
    private val lastIndexState: MutableIntState,
    private val selectedIndexState: MutableIntState,
    private val retryCountState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing happens with no columns, with auto-scroll off, or when neither index is set.
        if (columnCount <= 0 || !autoScrollEnabled || (streamIndexState.intValue < 0 && lastIndexState.intValue < 0)) return
        var targetIndex = -1
        if (streamIndexState.intValue >= 0) targetIndex = items.indexOfFirst { it.first.streamId == streamIndexState.intValue }
        // Clamp example: last index 12 with 5 items gives 4; an empty list gives 0.
        if (targetIndex < 0 && lastIndexState.intValue >= 0) targetIndex = lastIndexState.intValue.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        if (targetIndex < 0) return
        gridState.scrollToItem(targetIndex)
        // Gives the grid time to lay out after the jump, so visibleItemsInfo reflects the new
        // position.
        delay(20L)
        val visible = gridState.layoutInfo.visibleItemsInfo
        val targetInfo = visible.firstOrNull { it.index == targetIndex }
        // Center the target card vertically when it is not in the first row
        if (targetInfo != null && targetInfo.row > 0) {
            val viewportHeight = gridState.layoutInfo.viewportSize.height
            val cardCenter = targetInfo.offset.y + targetInfo.size.height / 2f
            // Example: offset 900, height 200 and viewport 1000 give a card centre of 1000 and a
            // delta of 500, which scrolls down by 500 pixels.
            val delta = cardCenter - viewportHeight / 2f
            if (abs(delta) > 10f) gridState.animateScrollBy(delta, animationSpec = tween(durationMillis = 100))
        }
        delay(20L)
        selectedIndexState.intValue = targetIndex
        // The count goes up on every pass that reaches here, and the highlight lasts 350 ms before
        // -1 clears it.
        retryCountState.intValue++
        delay(350L)
        selectedIndexState.intValue = -1
    }
}
