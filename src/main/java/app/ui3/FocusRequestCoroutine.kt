/*
 * Waits briefly, then gives focus to the playback requester if showFocus is true, else to the
 * search requester if searching is true; playback wins when both hold.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.FocusRequestCoroutine(
    playFocusRequester: FocusRequester,
    searchFocusRequester: FocusRequester,
    showFocus: State<Boolean>,
    searching: State<Boolean>
) {
    // 延迟一下再请求焦点
    delay(100)
    // Any throwable thrown while reading state or requesting focus is swallowed.
    try {
        val showVal = showFocus.value
        if (showVal) {
            playFocusRequester.requestFocus()
            return
        }
        val isSearching = searching.value
        if (isSearching) {
            searchFocusRequester.requestFocus()
        }
    } catch (_: Throwable) {
    }
}
