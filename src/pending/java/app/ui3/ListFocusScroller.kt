/*
 * Scrolls a list so the selected item sits one position below the top.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import kotlin.math.max

suspend fun ListFocusScroller(listState: LazyListState, selectedIndex: State<Int>) {
    val g = AccountCodes.g
    if (selectedIndex.value < 0) return
    delay(50)
    try {
        val g = AccountCodes.g
        // max keeps index 0 at 0, and index 5 scrolls to 4.
        listState.animateScrollToItem(max(0, selectedIndex.value - 1))
    } catch (e: Exception) {}
}
