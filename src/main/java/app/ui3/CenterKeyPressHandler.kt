/*
 * Handles Enter and D-pad center key events: key down sets the pressed flag, and key up clears it
 * and fires the selection callback. Other keys and event types return false, so those events are
 * not consumed.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class CenterKeyPressHandler(
    private val onSelect: () -> Unit,
    private val pressedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key != Key.Enter && event.key != Key.DirectionCenter) return false
        return when (event.type) {
            KeyEventType.KeyDown -> {
                pressedState.value = true
                true
            }
            KeyEventType.KeyUp -> {
                pressedState.value = false
                // Selection fires only on release, after the pressed flag is cleared, so holding
                // the key runs the action once.
                onSelect()
                true
            }
            else -> false
        }
    }
}
