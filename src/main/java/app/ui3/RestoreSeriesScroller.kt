/*
 * Restores the grid's scroll position to a pending series. If streamIdState holds a non-negative
 * id and items are loaded, it jumps to the matching item, waits for layout, and then centres the
 * item unless it is in the first row. Afterwards the pending id is reset to -1 and the stored
 * "pending_restore_series" key is removed. This happens even if no item matched, so the restore is
 * tried once per non-empty list.
 */
package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay
import kotlin.math.abs

suspend fun restoreSeriesScroller(
    gridState: LazyGridState,
    streamIdState: MutableIntState,
    itemsState: State<List<CatalogItem>>,
) {
    if (streamIdState.intValue >= 0) {
        val items = itemsState.value
        // An empty list means the catalog is not loaded yet; keep the pending restore for later.
        if (items.isNotEmpty()) {
            val index = items.indexOfFirst { it.streamId == streamIdState.intValue }
            if (index >= 0) {
                gridState.scrollToItem(index, 0)
                // The short delay lets a layout pass refresh visibleItemsInfo after the jump.
                delay(50L)
                val visibleInfo = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
                // Items in row 0 are left at the top rather than centred.
                if (visibleInfo != null && visibleInfo.row > 0) {
                    val viewportSize = gridState.layoutInfo.viewportSize.height
                    val centerOffset = visibleInfo.offset.y.toFloat()
                    // Offset 600, height 200 and viewport 800 give 600 + 100 - 400 = 300, so the
                    // grid scrolls 300 px forward.
                    val diff = centerOffset + (visibleInfo.size.height / 2.0f) - (viewportSize / 2.0f)
                    // Differences of 10 px or less are ignored to avoid a tiny animation.
                    if (abs(diff) > 10f) {
                        val spec = tween<Float>(200)
                        gridState.animateScrollBy(diff, spec)
                    }
                }
            }
            streamIdState.intValue = -1
            KvStore.store.remove("pending_restore_series")
        }
    }
}
