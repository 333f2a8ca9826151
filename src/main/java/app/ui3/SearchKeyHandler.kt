/*
 * Handles key events for a search trigger. On key-up of Enter or the D-pad center it turns search
 * mode on, selects the search category and increments a counter, then returns true to consume the
 * event. Every other event returns false so it passes on. The caller owns all three state holders.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class SearchKeyHandler(
    val searchActive: MutableState<Boolean>,
    val selectedCategory: MutableState<String>,
    val searchCounter: MutableIntState
) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {
        // Key-down of the same keys is not consumed, so a press triggers only once.
        if (event.type == KeyEventType.KeyUp &&
            (event.key == Key.Enter || event.key == Key.DirectionCenter)
        ) {
            val accountFlags = noFlags
            searchActive.value = true
            selectedCategory.value = "__search__"
            // Bumping the counter marks each press as a new request even when the category is
            // unchanged.
            searchCounter.intValue = searchCounter.intValue + 1
            return true
        }
        return false
    }
}
