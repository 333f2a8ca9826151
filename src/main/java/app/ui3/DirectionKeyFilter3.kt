package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** onPreviewKeyEvent: consume (true) las teclas de dirección en KeyDown mientras
 *  `pressedState` sea verdadero o `timeoutState` (epoch ms) siga en el futuro. */
class DirectionKeyFilter3(
    val pressedState: MutableState<Boolean>,
    val timeoutState: MutableState<Number>,
) : (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean {
        var result = false
        // Direction KeyDowns are swallowed while now is before timeoutState.
        if (p1.type == KeyEventType.KeyDown && (pressedState.value || System.currentTimeMillis() < timeoutState.value.toLong())) {
            val dirs = arrayOf(Key.DirectionDown, Key.DirectionUp, Key.DirectionLeft, Key.DirectionRight)
            // KeyUp events and non-direction keys always return false, so only direction presses
            // are blocked.
            if (p1.key in dirs) result = true
        }
        return result
    }
}
