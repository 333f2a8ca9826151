/*
 * Key-event predicate where true means the key is consumed and false lets it pass on. Left, Right
 * and Up are consumed on both press and release once enabled, because the event type is checked
 * only for Down.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Consumes arrow keys in the enabled directions; Down is consumed only when
 * [onDown] is set and fires it on key release.
 */
class ArrowKeyFilter(
    private val canLeft: Boolean,
    private val canRight: Boolean,
    private val canUp: Boolean,
    private val onDown: (() -> Unit)?,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(cursorEvent: KeyEvent): Boolean {
        val isGone = cursorEvent.key == Key.DirectionLeft
        if (isGone && canLeft) return true
        if (cursorEvent.key == Key.DirectionRight &&
            canRight
        ) {
            return true
        }
        if (cursorEvent.key == Key.DirectionUp &&
            canUp
        ) {
            return true
        }
        // With onDown set, Down returns true on both press and release, so neither event goes
        // further. Only the KeyUp event runs the callback, so a held key that repeats KeyDown does
        // not call it repeatedly.
        if (cursorEvent.key == Key.DirectionDown) {
            if (onDown != null) {
                if (cursorEvent.type == KeyEventType.KeyUp) {
                    onDown.invoke()
                }
                return true
            }
            return false
        }
        // Other keys and disabled directions fall through to false so the caller can handle them.
        return false
    }
}
