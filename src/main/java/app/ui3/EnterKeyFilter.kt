/*
 * Handles a key event. When Enter or the D-pad center key is released, it writes a fixed string
 * into shared state and reports the event as consumed. Every other event passes through unhandled.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key

class EnterKeyFilter(
    private val valueState: MutableState<String>,
    private val keyValue: String
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyUp matches, so one press writes the value once and the matching KeyDown is left
        // unconsumed.
        if (event.type == KeyEventType.KeyUp && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
            valueState.value = keyValue
            return true
        }
        return false
    }
}
