/*
 * Consumes D-pad key-down events for a grid. While focusedState is true, all four direction keys
 * are swallowed so the grid cannot move. Otherwise an Up press on the item at indexState, when
 * that item sits in the first row, calls onAtTop and is consumed. Every other event, including all
 * key-up events, returns false so other handlers still see it.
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
import app.ui2.DispatchLambda

class DpadNavigationKeyHandler(
    val gridState: LazyGridState,
    val onAtTop: DispatchLambda,
    val focusedState: MutableState<Boolean>,
    val indexState: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        if (event.type == KeyEventType.KeyDown) {
            val isFocused = focusedState.value
            // The focus check comes first, so while focused even an Up press from row 0 never
            // reaches onAtTop.
            if (isFocused) {
                val keys = arrayOf<Key>(Key.DirectionDown, Key.DirectionUp, Key.DirectionLeft, Key.DirectionRight)
                if (keys.contains(event.key)) {
                    handled = true
                    return handled
                }
            }
            if (event.key == Key.DirectionUp) {
                // Only laid-out items are searched: if the item at indexState is scrolled out of
                // view, this is null and Up passes through unhandled.
                val firstOrNull = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == indexState.intValue }
                if (firstOrNull != null && firstOrNull.row == 0) {
                    onAtTop.invoke()
                    handled = true
                    return handled
                }
            }
            return handled
        }
        return handled
    }
}
