/*
 * Only when no index is given, waits 100 ms and then requests focus, ignoring any failure.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestDelayedFocus(index: Int?, focusRequester: FocusRequester) {
    if (index != null) return
    delay(100L)
    runCatching {
        focusRequester.requestFocus()
    }
}
