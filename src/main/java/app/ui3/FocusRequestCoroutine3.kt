/*
 * Waits 80 ms, then requests focus and discards any exception that the request throws.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun FocusRequestCoroutine3(requester: FocusRequester) {
    delay(80)
    runCatching { requester.requestFocus() }
}
