/*
 * Waits 1.5 seconds and then hides the state, but only if it was visible when called.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideAfterDelayCoroutine2(visibleState: MutableState<Boolean>) {
    if (visibleState.value) {
        delay(1500)
        visibleState.value = false
    }
}
