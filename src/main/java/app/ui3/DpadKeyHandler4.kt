/*
 * Turns D-pad up and down presses into two callbacks, returning true to mark the event as consumed
 * so it goes no further.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key

internal class DpadKeyHandler4(
    private val onUpPressed: ComposeAction,
    private val onDownPressed: ComposeAction,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                onUpPressed()
                true
            } else if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                onDownPressed()
                true
            } else {
            // Only KeyDown events match; the key-up of the same keys and every other key return
            // false, leaving them to other handlers.
            false
        }
    }
}
