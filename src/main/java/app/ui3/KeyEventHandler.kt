package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// D-pad handler: Enter/Center release runs onBack, Right release runs onRight,
// Left/Right presses and Left release are only consumed.
class KeyEventHandler(
    private val onBack: PlayerController,
    private val onRight: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val key = keyEvent.key
        val type = keyEvent.type
        val isMovement = key == Key.DirectionLeft || key == Key.DirectionRight

        // Enter/DirectionCenter KeyUp
        if ((key == Key.Enter || key == Key.DirectionCenter) &&
            type == KeyEventType.KeyUp) {
            // Only the release fires onBack; Enter/Center presses fall through and return false.
            onBack.invoke()
            return true
        }

        // Left/Right KeyDown: consume
        val shouldConsume = isMovement && type == KeyEventType.KeyDown
        // The Left/Right press reaches no other handler, so the action waits for the matching
        // KeyUp below.
        if (shouldConsume) return true

        // DirectionLeft KeyUp: consume only
        if (key == Key.DirectionLeft && type == KeyEventType.KeyUp) {
            return true
        }

        // DirectionRight KeyUp: call onRight then consume
        if (key == Key.DirectionRight && type == KeyEventType.KeyUp) {
            onRight()
            return true
        }

        // Up/Down, Enter/Center presses and every other key return false.
        return false
    }
}
