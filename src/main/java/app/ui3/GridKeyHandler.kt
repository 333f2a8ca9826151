/*
 * Decides whether a key event on a lazy grid is consumed. Only key-down events are inspected. The
 * visibility flag and focused index are shared state that the caller owns, and they are read fresh
 * on every event.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class GridKeyHandler(private val gridState: LazyGridState, private val onExit: ComposeAction, private val visible: MutableState<Boolean>, private val focusedIndex: MutableIntState) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // The visibility check comes first, so while visible, pressing Up is swallowed and never
        // reaches the exit check.
        if (event.type == KeyEventType.KeyDown) {
            // While visible, arrow keys are consumed
            if (visible.value && event.key in listOf(Key.DirectionDown, Key.DirectionUp, Key.DirectionLeft, Key.DirectionRight)) return true
            // Pressing up on the first row leaves the grid
            if (event.key == Key.DirectionUp) {
                // Only laid-out visible items are searched, so if the focused index has scrolled
                // off screen, find returns null and Up passes through.
                val item = gridState.layoutInfo.visibleItemsInfo.find { it.index == focusedIndex.intValue }
                if (item != null && item.row == 0) { onExit(); return true }
            }
        }
        // False leaves the event unconsumed, which covers every key-up event.
        return false
    }
}
