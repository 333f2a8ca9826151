/*
 * Key handler that claims every Down-arrow event, both press and release. On release it launches
 * SecondaryFocusRequestLambda with the stored FocusRequester in the given scope. Other keys return
 * false.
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

class FocusDownKeyHandler(
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key == Key.DirectionDown) {
            if (event.type == KeyEventType.KeyUp) {
                scope.launch(block = SecondaryFocusRequestLambda(focusRequester, null) as suspend CoroutineScope.() -> Unit)
            }
            // Returning true on the press as well keeps that press from reaching other handlers.
            return true
        }
        return false
    }
}
