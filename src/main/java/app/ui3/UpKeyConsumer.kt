/*
 * Key-event predicate that returns true to consume an event: every key while the skip flag is set,
 * otherwise only Up while the Up-enabled flag is true, for both press and release.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

class UpKeyConsumer(
    private val skipKeyState: MutableState<Boolean>,
    private val upEnabledState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        if (skipKeyState.value) {
            return true
        }
        return event.key == Key.DirectionUp && upEnabledState.value
    }
}
