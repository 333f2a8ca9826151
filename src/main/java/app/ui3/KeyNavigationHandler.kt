/*
 * Turns Enter and D-pad events into navigation callbacks that fire only on key release: Enter or
 * center calls onSelect, Down calls onDown and Left calls onLeft. Returning true consumes the
 * event. Down, Left and Right are consumed in both phases, and Right never triggers a callback.
 * Enter presses, other keys and other phases return false and pass on.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class KeyNavigationHandler(
    private val onSelect: Function0<Unit>,
    private val onDown: Function0<Unit>,
    private val onLeft: Function0<Unit>,
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(event: KeyEvent): Boolean {
        val isEnterKey = event.key == Key.Enter || event.key == Key.DirectionCenter
        val isArrowHorizontal = (event.key == Key.DirectionLeft || event.key == Key.DirectionRight)
        return when {
            isEnterKey && event.type == KeyEventType.KeyUp -> {
                onSelect()
                true
            }
            // The Down press is consumed without action, so the callback waits for the matching
            // release.
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown -> true
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyUp -> {
                onDown()
                true
            }
            // Horizontal presses are consumed here, so the Left and Right branches below only ever
            // see releases.
            isArrowHorizontal && event.type == KeyEventType.KeyDown -> {
                true
            }
            event.key == Key.DirectionLeft && event.type == KeyEventType.KeyUp -> {
                onLeft()
                true
            }
            event.key == Key.DirectionRight && event.type == KeyEventType.KeyUp -> true
            else -> false
        }
    }
}
