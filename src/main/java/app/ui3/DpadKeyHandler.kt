/*
 * Maps D-pad and Enter key events to two callbacks and reports whether each event was consumed, so
 * an instance can serve as a Compose key handler. Center and Enter act on key-up. Left and right
 * key-downs are swallowed. Left key-up runs the second callback, and right key-up is consumed with
 * no action.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class DpadKeyHandler(
    onCenterPress: LaunchAction,
    private val onLeftPress: () -> Unit
) : (KeyEvent) -> Boolean {

    private val onCenterPress: LaunchAction

    init {
        this.onCenterPress = onCenterPress
    }

    override fun invoke(event: KeyEvent): Boolean {
        val isHorizontal = event.key == Key.DirectionLeft || event.key == Key.DirectionRight
        // Enter or center key-down misses this branch and returns false from the last one, so only
        // the release fires the action.
        return if ((event.key == Key.Enter || event.key == Key.DirectionCenter) &&
            event.type == KeyEventType.KeyUp
        ) {
            onCenterPress.invoke()
            true
        } else if (isHorizontal && event.type == KeyEventType.KeyDown) {
            // horizontal key-downs are consumed, their action runs on key-up
            true
        } else if (event.key == Key.DirectionLeft && event.type == KeyEventType.KeyUp) {
            onLeftPress()
            true
        } else {
            event.key == Key.DirectionRight && event.type == KeyEventType.KeyUp
        }
    }
}
