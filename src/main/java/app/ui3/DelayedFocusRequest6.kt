/*
 * Waits 400 ms, then asks the focus requester for focus, discarding any exception the request
 * throws.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedFocusRequest6(private val requester: FocusRequester) {

    suspend operator fun invoke() {
        delay(400L)
        try {
            requester.requestFocus()
        } catch (ignored: Exception) {
        }
    }
}
