/*
 * Returns true only when the key is D-pad Up and the shared show flag is true; the flag is read
 * again for each event.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

class DpadUpKeyFilter(
    private val showState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean = event.key == androidx.compose.ui.input.key.Key.DirectionUp && showState.value
}
