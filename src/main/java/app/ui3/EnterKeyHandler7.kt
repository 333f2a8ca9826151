package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Key handler: runs [onEnter] on key-up of Enter or the D-pad center key. */
private class EnterKeyHandler7(private val onEnter: () -> Unit) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Acting on key-up makes a held key fire once, on release.
        if (keyEvent.type == KeyEventType.KeyUp) {
            if (keyEvent.key == Key.Enter || keyEvent.key == Key.DirectionCenter) {
                onEnter(); return true
            }
        }
        // Key-down and all other keys return false, so other handlers still receive them.
        return false
    }
}
