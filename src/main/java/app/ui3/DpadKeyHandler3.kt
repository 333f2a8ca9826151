/*
 * Turns D-pad key events into callbacks and reports whether each event was consumed, for use as a
 * key-event listener. Up and Down fire on key down, while Enter or the center key fires onBack on
 * key up.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DpadKeyHandler3(private val onBack: () -> Unit, private val onUpPressed: () -> Unit, private val onDownPressed: () -> Unit, private val handlesLeft: Boolean, private val handlesRight: Boolean) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val isLeft = event.key == Key.DirectionLeft
        val isRight = event.key == Key.DirectionRight
        return when {
            (event.key == Key.Enter || event.key == Key.DirectionCenter) && event.type == KeyEventType.KeyUp -> {
                onBack()
                true
            }
            event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown -> {
                onUpPressed()
                true
            }
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown -> {
                onDownPressed()
                true
            }
            // Releases of Up and Down are consumed too, so only the press acts; Left and Right are
            // consumed only when their flag is set, otherwise false leaves them to other handlers.
            event.key == Key.DirectionUp && event.type == KeyEventType.KeyUp -> true
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyUp -> true
            isLeft && handlesLeft -> true
            isRight && handlesRight -> true
            else -> false
        }
    }
}
