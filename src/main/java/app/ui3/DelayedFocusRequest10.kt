/*
 * Waits 100 ms, then asks the focus requester for focus; any throwable from that request is caught
 * and kept inside the try expression, so it does not propagate.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFocusRequest10(
    val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        delay(100L)
        try {
            this.focusRequester.requestFocus()
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure<Unit>(throwable)
        }
    }
}
