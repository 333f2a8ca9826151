/*
 * Turns a Compose key event into a callback call: a key-up of Enter or the D-pad centre key runs
 * onEnter and then onEnterCenter and returns true, and every other event returns false.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class EnterKeyHandler3(
    private val onEnter: () -> Unit,
    private val onEnterCenter: () -> Unit,
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(event: ComposeKeyEvent): Boolean {
        // Only key-up is checked, so each press runs the callbacks once, on release; key-down
        // events for these keys return false.
        if (event.type == KeyEventType.KeyUp) {

            val isEnter = event.key == Key.Enter
            val isDpadCenter = event.key == Key.DirectionCenter

            if (isEnter || isDpadCenter) {
                onEnter()
                onEnterCenter()
                return true
            }
        }
        return false
    }
}
