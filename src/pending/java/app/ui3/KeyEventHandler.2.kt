/*
 * Tells a tap from a long press on the select keys, Enter or D-pad center. Key down starts a
 * delayed job that marks the press as held and runs onHold after TvLongPressMs. Key up cancels
 * that job and runs onRelease only if the hold had not fired. Select events are consumed, and
 * other keys return false so they pass on.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class KeyEventHandler(
    private val onHold:       (() -> Unit)?,
    private val scope:        kotlinx.coroutines.CoroutineScope,
    private val onRelease:    () -> Unit,
    private val pressedState: androidx.compose.runtime.MutableState<Boolean>,
    private val releasedState: androidx.compose.runtime.MutableState<Boolean>,
    private val jobState:     androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        val isSelect = it.key == Key.Enter || it.key == Key.DirectionCenter
        // The pressedState check stops repeated key-down events from restarting the timer while
        // the key is held.
        return when {
            // Long press runs onHold and marks the press as handled, so the release does not fire onRelease
            it.type == KeyEventType.KeyDown && isSelect -> { if (!pressedState.value) { pressedState.value = true; releasedState.value = false; onHold?.let { cb -> jobState.value = scope.launch { delay(TvLongPressMs); releasedState.value = true; cb() } } }; true }
            // If onHold is null no job starts, so releasedState stays false and every release
            // calls onRelease.
            it.type == KeyEventType.KeyUp   && isSelect -> { pressedState.value = false; val held = releasedState.value; releasedState.value = false; jobState.value?.cancel(); jobState.value = null; if (!held) onRelease(); true }
            else -> false
        }
    }
}
