/*
 * Waits 80 milliseconds, then requests focus on the stored FocusRequester, so it must run inside a
 * coroutine.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FocusRequestEffect3(
    val focusRequester: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(80L)
        focusRequester.requestFocus()
    }
}
