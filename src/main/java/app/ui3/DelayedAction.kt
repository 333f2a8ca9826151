/*
 * Waits 1.5 seconds, sets visibleState to true, then runs onDelayed.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun delayedAction(
    onDelayed: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    delay(1500L)
    visibleState.value = true
    onDelayed()
}
