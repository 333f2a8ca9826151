/*
 * Runs an action when Enter or the D-pad centre key is released.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class EnterKeyHandler2(private  val action:ComposeAction) : KeyEventChecker {

    override fun invoke(keyEvent: KeyEvent): Boolean =
        if ((keyEvent.key == Key.Enter || keyEvent.key == Key.DirectionCenter) && keyEvent.type == KeyEventType.KeyUp) {
            action()
            true
        } else false
}
