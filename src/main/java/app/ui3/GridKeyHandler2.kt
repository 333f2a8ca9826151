/*
 * Decides which key presses a lazy grid consumes: while navLocked is true all four arrows are
 * swallowed, and Up on a focused item in the grid's first row calls onTopReached and is consumed;
 * anything else returns false.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key

private class GridKeyHandler2(
    private val gridState: LazyGridState,
    private val onTopReached: () -> Unit,
    private val navLocked: MutableState<Boolean>,
    private val focusedIndex: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up returns false, so each press acts once and not again on release.
        if (event.type != KeyEventType.KeyDown) return false
        // Mientras el grid está bloqueado (navLocked=true), consumir las flechas
        if (navLocked.value && (event.key == Key.DirectionDown || event.key == Key.DirectionUp || event.key == Key.DirectionLeft || event.key == Key.DirectionRight)) return true
        if (event.key == Key.DirectionUp) {
            // If the focused item is not currently laid out this is null, so the row check below
            // is false and Up passes on.
            val firstVisible = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == focusedIndex.intValue }
            if (firstVisible?.row == 0) {
                onTopReached()
                return true
            }
        }
        return false
    }
}
