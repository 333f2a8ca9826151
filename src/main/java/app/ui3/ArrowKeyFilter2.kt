/*
 * Works as a key-event predicate that reads isPausedState on every call, so a change to the state
 * applies from the next event without rebuilding the filter.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// Consumes arrow key presses while the state is true.
class ArrowKeyFilter2(private val isPausedState: MutableState<Boolean>) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // KeyUp events are never consumed, so an arrow press swallowed here still lets its release
        // go through.
        val result = keyEvent.type == KeyEventType.KeyDown && isPausedState.value

        if (!result) return false

        val key = keyEvent.key
        if (key == Key.DirectionDown || key == Key.DirectionUp ||
            key == Key.DirectionLeft || key == Key.DirectionRight) return true

        // While paused, Enter and other non-arrow keys also stay unconsumed.
        return false
    }
}
