package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Handles D-pad Center and Enter key events.
 *
 * When [triggerOnKeyUp] is false the key is consumed without any action. Otherwise key-down
 * sets [pressed], and key-up clears it and calls [onSelect].
 */
fun EnterKeyHandler6(
    triggerOnKeyUp: Boolean,
    onSelect: () -> Unit,
    pressed: MutableState<Boolean>
): (KeyEvent) -> Boolean {
    return { event ->
        val isSelect = event.key == Key.Enter || event.key == Key.DirectionCenter
        if (!isSelect) {
            // Returning false leaves other keys unconsumed, so they still reach later handlers
            // such as D-pad focus movement.
            false
        } else if (!triggerOnKeyUp) {
            // Consume the key without acting on it.
            true
        } else if (event.type == KeyEventType.KeyDown) {
            pressed.value = true
            true
        } else if (event.type == KeyEventType.KeyUp) {
            pressed.value = false
            // onSelect fires on key-up only, so a held key that repeats key-down selects once.
            onSelect()
            true
        } else {
            true
        }
    }
}
