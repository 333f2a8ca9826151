/*
 * Key-event filter for directional navigation: it consumes left, right and up presses when their
 * flag is set, and consumes down presses only when a down callback exists.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class DirectionKeyHandler(
    private val leftEnabled: Boolean,
    private val rightEnabled: Boolean,
    private val upEnabled: Boolean,
    private val onDownKey: (() -> Unit)?,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        if (key == Key.DirectionLeft && leftEnabled) return true
        if (key == Key.DirectionRight && rightEnabled) return true
        if (key == Key.DirectionUp && upEnabled) return true
        if (key != Key.DirectionDown || onDownKey == null) return false
        // Both key-down and key-up of the down key are consumed, but the callback runs once, on
        // release.
        if (event.type == KeyEventType.KeyUp) onDownKey()
        return true
    }
}
