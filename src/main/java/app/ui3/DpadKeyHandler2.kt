/*
 * Translates Enter and D-pad key events into callbacks, firing each on key release so one press
 * triggers its action once.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Implements (KeyEvent) -> Boolean, so an instance can be passed directly as a key handler;
 * returning true marks the event consumed.
 */
private class DpadKeyHandler2(
    private val onSelect: () -> Unit,
    private val onDown: () -> Unit,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val isHorizontalKey =
            event.key == Key.DirectionLeft ||
            event.key == Key.DirectionRight

        // Example for Left: KeyDown returns true with no call, then KeyUp calls onLeft. Enter or
        // center KeyDown, DirectionUp and all other keys return false.
        return when {
            (event.key == Key.Enter || event.key == Key.DirectionCenter) &&
                event.type == KeyEventType.KeyUp -> {
                    onSelect()
                    true
                }

            // Consuming the down press stops it from propagating, so only the release acts.
            event.key == Key.DirectionDown &&
                event.type == KeyEventType.KeyDown -> true

            event.key == Key.DirectionDown &&
                event.type == KeyEventType.KeyUp -> {
                    onDown()
                    true
                }

            isHorizontalKey &&
                event.type == KeyEventType.KeyDown -> true

            event.key == Key.DirectionLeft &&
                event.type == KeyEventType.KeyUp -> {
                    onLeft()
                    true
                }

            event.key == Key.DirectionRight &&
                event.type == KeyEventType.KeyUp -> {
                    onRight()
                    true
                }

            else -> false
        }
    }

}
