/*
 * Key filter that consumes a key-down Up every time, and Left or Right only when allowed.
 * Returning true stops the event from propagating further.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyHandler2(
    private val allowLeft: Boolean,
    private val allowRight: Boolean,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events always pass through, even for directions that are consumed on key-down.
        if (event.type != KeyEventType.KeyDown) return false

        return when (event.key) {
            Key.DirectionUp -> true
            Key.DirectionLeft -> allowLeft
            Key.DirectionRight -> allowRight
            else -> false
        }
    }
}
