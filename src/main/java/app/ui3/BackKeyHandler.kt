/*
 * Handles the Back key on its release: clears the menu-open flag, launches a coroutine on the
 * given scope that runs FlashStateCoroutine with the back-pressed flag, and reports the event as
 * consumed.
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

class BackKeyHandler(
    private val scope: CoroutineScope,
    private val menuOpen: MutableState<Boolean>,
    private val backPressed: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
            menuOpen.value = false
            scope.launch { FlashStateCoroutine(backPressed)() }
            return true
        }
        // Every other key, and the Back key-down, is passed on unconsumed.
        return false
    }
}
