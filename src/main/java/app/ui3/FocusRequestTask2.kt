package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * When visible, waits 100 ms and requests focus; a failing focus request
 * is ignored.
 */
class FocusRequestTask2(
    private val visible: State<Boolean>,
    private val requester: FocusRequester,
) {

    suspend fun run() {
        // Visibility is checked only once, before the wait, so hiding during the 100 ms does not
        // stop the request.
        if (!visible.value) return
        delay(100L)
        try {
            requester.requestFocus()
        } catch (e: Exception) {
            // ignore
        }
    }
}
