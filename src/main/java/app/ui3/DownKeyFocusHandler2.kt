/*
 * Works as a key listener that reacts only when the D-pad Down key is released, launching a
 * coroutine on the given scope that moves focus to the stored requester.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Al soltar D-Down, pide el foco para [focusRequester] desde [scope].
 */
class DownKeyFocusHandler2(
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        if (event.key == Key.DirectionDown && event.type == KeyEventType.KeyUp) {
            scope.launch { focusRequester.requestFocus() }
            // Returning true consumes the Down release, while the Down press and every other key
            // return false and pass on.
            true
        } else false
}
