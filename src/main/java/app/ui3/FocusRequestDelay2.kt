package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Waits 400 ms, then requests focus. A failed request is ignored.
 */
internal suspend fun focusRequestDelay2(requester: FocusRequester) {
    delay(400L)
    try {
        requester.requestFocus()
    } catch (e: Exception) {
        // The requester may not be attached to a focus target yet
    }
}
