/*
 * Scrolls a lazy list so the item at pendingScrollIndex sits centered in the viewport.
 * lastScrollIndex stops the same target being handled twice. isScrolling is a shared busy flag
 * that runs one scroll at a time: each call polls it every 50 ms, sets it, and clears it in
 * finally. Index 0 only animates back to the top. Any other target is first jumped to if it is
 * off-screen, then nudged to the center.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs

private data class ScrollToSelectedEffect(
    private val listState: LazyListState,
    private val pendingScrollIndex: MutableIntState,
    private val lastScrollIndex: MutableIntState,
    private val isScrolling: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val target = pendingScrollIndex.intValue
        // A negative index means there is no pending target.
        if (target < 0) return
        if (target == lastScrollIndex.intValue) return
        // Recorded before waiting on isScrolling, so a repeat call for the same target returns at
        // once.
        lastScrollIndex.intValue = target
        while (isScrolling.value) delay(50)
        isScrolling.value = true
        try {
            if (target == 0) {
                val firstVisible = listState.layoutInfo.visibleItemsInfo.firstOrNull()
                if (firstVisible != null && (firstVisible.index > 0 || firstVisible.offset < 0)) {
                    listState.animateScrollToItem(0)
                }
            } else {
                var itemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == target }
                if (itemInfo == null) {
                    listState.scrollToItem(target)
                    // Let the layout settle after the jump before centering the item
                    delay(50)
                    itemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == target }
                }
                if (itemInfo != null) {
                    val viewportHeight = listState.layoutInfo.viewportSize.height
                    // Example: offset 400 and size 100 in an 800 px viewport gives 450 against
                    // 400, so delta 50 scrolls 50 px; gaps within 10 px are left alone.
                    val itemCenter = itemInfo.offset + itemInfo.size / 2f
                    val viewportCenter = viewportHeight / 2f
                    val delta = itemCenter - viewportCenter
                    if (abs(delta) > 10f) {
                        listState.animateScrollBy(delta, AnimationSpecs.tween200AltSpec)
                    }
                }
            }
        } finally {
            isScrolling.value = false
        }
    }
}
