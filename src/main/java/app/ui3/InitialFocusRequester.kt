/*
 * Requests focus after 150 ms only when the visible flag is false at call time, which is the
 * opposite check from the delayed requester, and ignores any exception.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private class InitialFocusRequester(
    private val requester: FocusRequester,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun run() {
        if (visibleState.value) return
        delay(150L)
        try {
            requester.requestFocus()
        } catch (e: Exception) {
        }
    }
}
