/*
 * Key predicate that returns true only for the four arrow keys, whether the event is a press or a
 * release.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

object DirectionKeyFilter2 : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        event.key == Key.DirectionUp || event.key == Key.DirectionDown || event.key == Key.DirectionLeft || event.key == Key.DirectionRight
}
