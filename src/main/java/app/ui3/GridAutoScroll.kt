/*
 * Restores a grid to a remembered item after returning to it. A target index is resolved from a
 * stream id or a saved index, the grid jumps there, then scrolls smoothly to center it. The index
 * is then published and a trigger counter is bumped so an observer can focus that item. The
 * published index is cleared 350 ms later.
 */
package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay
import kotlin.math.abs

internal suspend fun gridAutoScroll(
    focusDelayMs: Int,
    retryOnFocus: Boolean,
    gridState: LazyGridState,
    pendingRestoreStreamId: MutableIntState,
    pendingRestoreIndex: MutableIntState,
    gridItems: MutableState<List<CatalogItem>>,
    pendingAutoScrollItemIndex: MutableIntState,
    autoScrollTrigger: MutableIntState
) {
    // Nothing happens unless a positive focus delay is set and retrying on focus is enabled.
    if (focusDelayMs <= 0 || !retryOnFocus) return
    if (pendingRestoreStreamId.value < 0 && pendingRestoreIndex.value < 0) return

    val items = gridItems.value
    // stream_id öncelikli, bulunamazsa pendingRestoreIndex fallback
    var targetIndex = -1
    if (pendingRestoreStreamId.value >= 0) {
        targetIndex = items.indexOfFirst { it.streamId == pendingRestoreStreamId.value }
    }
    // The saved index is used only when no stream id was pending or no item carries that id.
    if (targetIndex < 0 && pendingRestoreIndex.value >= 0) {
        // The index is clamped to the list, so 50 with 30 items becomes 29; an empty list gives 0.
        targetIndex = pendingRestoreIndex.value.coerceIn(0, items.lastIndex.coerceAtLeast(0))
    }
    if (targetIndex < 0) return

    gridState.scrollToItem(targetIndex)
    // Pauses before reading layoutInfo so the visible items reflect the jump.
    delay(20)

    // Hedef item'ı bul ve yumuşak scroll ile merkeze getir
    val layoutInfo = gridState.layoutInfo
    val targetItem = layoutInfo.visibleItemsInfo.find { it.index == targetIndex }

    // Items in the first row are left where the jump placed them.
    if (targetItem != null && targetItem.row > 0) {
        val viewportHeight = layoutInfo.viewportSize.height
        val itemCenter = targetItem.offset.y + targetItem.size.height / 2f
        val viewCenter = viewportHeight / 2f
        // With a 1000 px viewport and an item at y 700 that is 200 px tall, the item center is 800
        // and the grid scrolls forward by 300.
        val offset = itemCenter - viewCenter

        // Offsets of 10 px or less are not worth animating.
        if (abs(offset) > 10) {
            gridState.animateScrollBy(
                offset,
                animationSpec = tween(durationMillis = 100)
            )
        }
    }

    // Kısa delay sonrası auto-focus tetikle
    delay(20)
    pendingAutoScrollItemIndex.intValue = targetIndex
    // The counter changes on every run, so observers react even when the target index repeats.
    autoScrollTrigger.intValue += 1
    // Bekledikten sonra hedefi sıfırla
    delay(350)
    // -1 means no item is awaiting auto-focus.
    pendingAutoScrollItemIndex.intValue = -1
}
