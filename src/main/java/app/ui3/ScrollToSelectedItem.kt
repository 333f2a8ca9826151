package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Scroll the grid to the item matching [selectedStreamId], falling back to [pendingIndex] clamped to [items],
 * center it when it is not in the first row, then set [highlightedIndex], increment [pulseCount], wait, clear highlight.
 * No-op if [columns] is not positive, [forceScrollNextTime] is false or the target index cannot be resolved.
 */
internal suspend fun scrollToSelectedItem(
    columns: Int,
    forceScrollNextTime: Boolean,
    gridState: LazyGridState,
    selectedStreamId: MutableIntState,
    pendingIndex: MutableIntState,
    items: State<List<CatalogItem>>,
    highlightedIndex: MutableIntState,
    pulseCount: MutableIntState,
) {
    if (columns <= 0 || !forceScrollNextTime) return
    if (selectedStreamId.intValue < 0 && pendingIndex.intValue < 0) {
        return
    }
    var idx = -1
    if (selectedStreamId.intValue >= 0) {
        // The stream id wins; pendingIndex is used only when no item has that id.
        idx = items.value.indexOfFirst { it.streamId == selectedStreamId.intValue }
    }
    if (idx < 0 && pendingIndex.intValue >= 0) {
        val n = items.value.size
        // The index is clamped to the list. With 12 items, a pending 40 becomes 11; an empty list
        // yields 0.
        idx = pendingIndex.intValue.coerceIn(0, maxOf(0, n - 1))
    }
    if (idx < 0) return
    gridState.scrollToItem(index = idx)
    // A short wait lets layout settle, so visibleItemsInfo reflects the jump.
    delay(20)
    val targetIndexInfo = gridState.layoutInfo.visibleItemsInfo.find { it.index == idx }
    if (targetIndexInfo != null && targetIndexInfo.row > 0) {
        // Distance from the item's center to the viewport's center. For example, offset 600,
        // height 300 and viewport 1000 give 600 + 150 - 500 = 250 px to scroll down.
        val visualCenter =
            targetIndexInfo.offset.y.toFloat() + targetIndexInfo.size.height / 2f - gridState.layoutInfo.viewportSize.height / 2f
        if (abs(visualCenter) > 10f) {
            gridState.animateScrollBy(visualCenter, tween(durationMillis = 100))
        }
    }
    delay(20)
    highlightedIndex.intValue = idx
    // The counter changes on every call, so observers can react again even when the same index is
    // highlighted twice.
    pulseCount.intValue = pulseCount.intValue + 1
    delay(350)
    highlightedIndex.intValue = -1
}
