/*
 * Coroutine body that waits and then resets the given message state to null, but only if a message
 * is currently set.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClearAfterDelay(
    private val state: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears a shown message after 2.5 seconds
        if (state.value != null) {
            // If the scope is cancelled during this wait, the message is left in place.
            delay(2500L)
            state.value = null
        }
    }
}
