/*
 * Key handler that runs onEnter and returns true only when Enter or the D-pad center key is
 * released; key-down events and all other keys return false.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private data class EnterKeyHandler(
    private val onEnter: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if ((event.key == Key.Enter || event.key == Key.DirectionCenter) && event.type == KeyEventType.KeyUp) {
            onEnter()
            return true
        }
        return false
    }
}
