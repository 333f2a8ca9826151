/*
 * Hides a visible overlay after a three-second wait, but only if playback was running and the
 * overlay was shown when the coroutine started.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Auto-hide after 3 seconds while playing
class HideAfterDelayCoroutine(
    private val playingState: State<Boolean>,
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (playingState.value && visibleState.value) {
            // If the coroutine is cancelled during the wait, the hide is skipped, and playing is
            // not checked again once the wait ends.
            delay(3000)
            visibleState.value = false
        }
    }
}
