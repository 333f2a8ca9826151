/*
 * Requests focus 150 ms after being called, only if the visible flag is set at call time, and
 * ignores any exception from the request.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private class DelayedFocusRequester(
    private val visibleState: MutableState<Boolean>,
    private val requester: FocusRequester
) {
    suspend fun run() {
        if (!visibleState.value) return
        delay(150L)
        runCatching { requester.requestFocus() }
    }
}
