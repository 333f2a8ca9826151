/*
 * Flips a shared boolean state when Enter or the D-pad center key is released.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class EnterKeyToggleHandler(private val toggleState: MutableState<Boolean>) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Acting on KeyUp means a held key toggles once, on release; its KeyDown returns false
        // here and is not consumed.
        return if (event.type == KeyEventType.KeyUp) {
                if (event.key == Key.Enter || event.key == Key.DirectionCenter) {
                    toggleState.value = !toggleState.value
                    true
                } else false
            } else {
            false
        }
    }
}
