/*
 * Key handler that, when Back is released, hides the visible state and launches flashStateEffect
 * on the dismiss state in the given scope, then reports the event as consumed.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BackKeyHandler2(
    private val scope: CoroutineScope,
    private val visibleState: MutableState<Boolean>,
    private val dismissState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only the key-up acts, so the Back press itself returns false and passes on.
        if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
            visibleState.value = false
            scope.launch { flashStateEffect(dismissState) }
            return true
        }
        return false
    }
}
