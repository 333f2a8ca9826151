/*
 * Scrolls a grid back to a remembered stream by jumping to the first item with a matching
 * streamId, then, after 50 ms, nudging it toward the viewport's vertical center. A negative id or
 * an empty list returns early and keeps the pending state. Otherwise the id is reset to -1 and the
 * pending restore key is removed from KvStore, even when no item matches.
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

suspend fun scrollToRestoredItem(
    gridState: LazyGridState,
    streamIdState: MutableIntState,
    itemsState: State<List<CatalogItem>>
) {
    val streamId = streamIdState.intValue
    if (streamId < 0 || itemsState.value.isEmpty()) return
    val index = itemsState.value.indexOfFirst { it.streamId == streamId }
    if (index >= 0) {
        gridState.scrollToItem(index)
        delay(50)
        val layout = gridState.layoutInfo.visibleItemsInfo.find { it.index == index }
        // Items in the first row stay where the jump put them. For example, height 200, offset.y
        // 800 and a viewport of 1000 give 100 + 800 - 500 = 400 px down.
        if (layout != null && layout.row > 0) {
            // Distance between the item's center and the viewport's center
            val offset = layout.size.height / 2f + layout.offset.y - gridState.layoutInfo.viewportSize.height / 2f
            if (abs(offset) > 10f) {
                gridState.animateScrollBy(offset, animationSpec = tween(200))
            }
        }
    }
    streamIdState.intValue = -1
    KvStore.store.remove("pending_restore_movie")
}
