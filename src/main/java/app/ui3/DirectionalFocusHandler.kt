/*
 * Consumes every left or right key-down. Focus moves to the left or right requester when the
 * pressed side differs from this handler's own direction, where 0 is left and 1 is right. Key-ups
 * and other keys return false and pass through.
 */
package app.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class DirectionalFocusHandler(
    private val direction: Int,
    private val leftRequester: FocusRequester,
    private val rightRequester: FocusRequester,
    col: ColumnScope
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        if (event.key != Key.DirectionLeft && event.key != Key.DirectionRight) return false
        
        // Encodes the key the same way as direction: right is 1 and left is 0.
        val isRight = if (event.key == Key.DirectionRight) 1 else 0
        if (isRight != direction) {
            // Move focus to the requester on the pressed side
            val requester = if (isRight == 0) leftRequester else rightRequester
            runCatching { requester.requestFocus() }
        }
        // Returned even when focus does not move, so a press toward the handler's own side is
        // swallowed.
        return true  // Consume the event
    }
}
