/*
 * Handles remote key presses. On key-down, Up calls onRowFocusYD and Down calls onSectionDown, and
 * the event is consumed only when the matching callback exists. Key-up events and all other keys
 * return false, so they pass on to other handlers.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyNavigationHandler5(
    private val onRowFocusYD: (() -> Unit)?,
    private val onSectionDown: (() -> Unit)?,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        // Copying each nullable property into a local lets the null check smart-cast it before the
        // call.
        val focusYFn = onRowFocusYD
        return when {
            // Up with a null callback falls through to the else branch and is not consumed.
            event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp && focusYFn != null -> {
                focusYFn()
                true
            }
            event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown -> {
                val sectionFn = onSectionDown
                if (sectionFn != null) { sectionFn(); true } else false
            }
            else -> false
        }
    }
}
