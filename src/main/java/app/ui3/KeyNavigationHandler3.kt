package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Actions fire on key release. Left and right presses are consumed on KeyDown, so default handling
 * is skipped.
 */
private fun keyNavigationHandler3(
    onEnter: () -> Unit,
    consumeDown: Boolean,
    onLeft: () -> Unit,
    onRight: () -> Unit
): (KeyEvent) -> Boolean = {
    val key = it.key
    val isArrowKey = key == Key.DirectionLeft || key == Key.DirectionRight
    if ((key == Key.Enter || key == Key.DirectionCenter) && it.type == KeyEventType.KeyUp) {
        onEnter()
        true
    } else if (consumeDown && key == Key.DirectionDown && it.type == KeyEventType.KeyDown) {
        // When consumeDown is set, Down presses are swallowed.
        true
    } else if (isArrowKey && it.type == KeyEventType.KeyDown) {
        true
    } else if (key == Key.DirectionLeft && it.type == KeyEventType.KeyUp) {
        onLeft()
        true
    } else if (key == Key.DirectionRight && it.type == KeyEventType.KeyUp) {
        onRight()
        true
    } else false
}
