/*
 * Handles key-down events for a screen with an indexed row of items and a lazy list. Left and
 * right arrows move a shared index held in a caller-supplied MutableState, so the composing screen
 * reacts to the change. Up and down arrows launch ScrollByOffsetJob or ListScrollEffect against
 * the LazyListState on the given coroutine scope. Only these four keys on key-down return true;
 * any other event returns false and passes on.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyNavigationHandler6(
    private val onBack: () -> Unit,
    items: List<Any?>,
    private val scope2: CoroutineScope,
    indexState: MutableState<Int>,
    listState: LazyListState
) : (KeyEvent) -> Boolean {

    val items: List<Any?> = items

    val listState: LazyListState = listState

    val indexState: MutableState<Int> = indexState

    override fun invoke(p1: KeyEvent): Boolean {
        var handled = false
        if (p1.type == KeyEventType.KeyDown) {
            when (p1.key) {
                Key.DirectionLeft -> {
                    // Left at index 0 cannot go lower, so it calls onBack instead and still
                    // consumes the key.
                    if (indexState.value > 0) {
                        indexState.value = indexState.value.toInt()+(-1)
                    } else {
                        onBack.invoke()
                    }
                    handled = true
                }
                Key.DirectionRight -> {
                    // With 5 items the index stops at 4; further right presses are consumed but
                    // change nothing.
                    if (indexState.value < items.size - 1) {
                        indexState.value = indexState.value.toInt()+1
                    }
                    handled = true
                }
                Key.DirectionDown -> {
                    // The scroll runs in a launched coroutine, so the handler returns true before
                    // scrolling finishes.
                    scope2.launch { ListScrollEffect(listState)(this) }
                    handled = true
                }
                Key.DirectionUp -> {
                    scope2.launch { ScrollByOffsetJob(listState).run() }
                    handled = true
                }
            }
        }
        return handled
    }
}
