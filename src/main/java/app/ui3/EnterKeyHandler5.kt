/*
 * Turns Enter and the D-pad center key into a click for Compose key handling. Key-down sets the
 * shared pressed flag, so the UI can show a pressed look. Key-up clears the flag and runs the
 * action.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class EnterKeyHandler5(
    private val onAction: () -> Unit,
    private val pressedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    // Enter / D-pad center: show the pressed state on key down, fire the action on key up
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        // Any other key returns false, so the event is not consumed and other handlers can still
        // see it.
        if (key != Key.Enter && key != Key.DirectionCenter) return false
        if (event.type == KeyEventType.KeyDown) {
            pressedState.value = true
        }
        else if (event.type == KeyEventType.KeyUp) {
            pressedState.value = false
            onAction()
        }
        // A matching key is consumed whatever its event type. A key-up that arrives without an
        // earlier key-down still fires the action.
        return true
    }
}
