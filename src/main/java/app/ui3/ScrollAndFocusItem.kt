/*
 * Scrolls the list straight to index without animation, waits 50 ms for the item to be laid out,
 * then focuses its requester.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollAndFocusItem(
    private val listState: LazyListState,
    private val index: Int,
    private val requesters: List<FocusRequester>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(index)

        delay(50)

        // runCatching also absorbs an index that is outside requesters.
        runCatching {
            requesters[index].requestFocus()
        }
    }
}
