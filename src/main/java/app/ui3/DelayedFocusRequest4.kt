/*
 * Suspending focus step that moves focus to the requester 200 ms after launch, unless the screen
 * is loading or hidden.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFocusRequest4(
    private val requester: FocusRequester,
    private val loadingState: MutableState<Boolean>,
    private val hiddenState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The flags are read once, before the wait, so a change during the 200 ms is not seen.
        if (loadingState.value || hiddenState.value) {
            return
        }

        delay(200)

        try {
            requester.requestFocus()
        } catch (ignored: Exception) {
        }
    }
}
