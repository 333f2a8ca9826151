/*
 * Turns D-pad key events into callbacks and returns true for each event it consumes. Left presses
 * call onLeft and right presses are swallowed. Enter or center presses call onSelect and start a
 * single hold watcher per press, and the matching release settles that press. pressedState,
 * handledState and holdJob are shared with the caller, and onHold receives handledState so a hold
 * can mark itself handled. Any other key or event type returns false.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DpadKeyHandler5(
    private val onLeft: () -> Unit,
    private val onSelect: () -> Unit,
    private val scope: CoroutineScope,
    private val onRelease: () -> Unit,
    private val pressedState: MutableState<Boolean>,
    private val handledState: MutableState<Boolean>,
    private val onHold: suspend (MutableState<Boolean>) -> Unit,
    private val holdJob: MutableState<Job?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val isSelectKey = event.key == Key.Enter || event.key == Key.DirectionCenter
        return when {
            event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft -> {
                onLeft()
                true
            }
            // A right press is consumed with no action, so it is not passed on to other handlers.
            event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight -> true
            // onSelect runs on every KeyDown, including repeats while the key is held, but the
            // watcher below starts only once because pressedState stays true until KeyUp.
            event.type == KeyEventType.KeyDown && isSelectKey -> {
                onSelect()
                // The first press starts a hold watcher; a hold it handles suppresses the release action.
                if (!pressedState.value) {
                    pressedState.value = true
                    handledState.value = false
                    holdJob.value = scope.launch {
                        onHold(handledState)
                    }
                }
                true
            }
            event.type == KeyEventType.KeyUp && isSelectKey -> {
                pressedState.value = false
                // The flag is read before it is reset, so the decision uses what happened during
                // this press.
                val handled = handledState.value
                handledState.value = false
                // Releasing before the watcher finishes cancels it. A short tap therefore ends
                // with handled false and calls onRelease.
                holdJob.value?.cancel()
                holdJob.value = null
                if (!handled) {
                    onRelease()
                }
                true
            }
            else -> false
        }
    }
}
