/*
 * Handles key events for a clickable element. Enter or D-pad center sets the shared pressed flag
 * on key down, and on key up it clears the flag and runs the click action.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyEnterHandler(
    private val isEnabled: Boolean,
    private val onKeyClick: ComposeAction,
    private val isPressed: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // While disabled, the handler consumes no event and leaves isPressed unchanged.
        if (!isEnabled) {
            return false
        }

        var shouldHandle = false
        // Any other key returns false and is left for other handlers.
        if (event.key == Key.Enter || event.key == Key.DirectionCenter) {
            if (event.type == KeyEventType.KeyDown) {
                isPressed.value = true
                shouldHandle = true
            }

            // The click fires only on release, so holding the key keeps the pressed look without
            // triggering repeated clicks.
            if (event.type == KeyEventType.KeyUp) {
                isPressed.value = false
                onKeyClick()
                shouldHandle = true
            }
        }

        return shouldHandle
    }
}
