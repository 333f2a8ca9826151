package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Brings the item into view, waits briefly for layout, then moves focus to it; focus failures are ignored.
suspend fun CoroutineScope.focusRequestCoroutine2(
    listState: LazyListState,
    index: Int,
    focusRequesters: List<FocusRequester>
) {
    listState.scrollToItem(index)
    // Gives the list a moment to lay out the target row, so its FocusRequester can be attached.
    delay(50L)
    // An unattached requester or an index past the end of focusRequesters throws, and the error is
    // dropped.
    runCatching {
        focusRequesters[index].requestFocus()
    }
}
