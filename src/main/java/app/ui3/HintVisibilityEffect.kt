/*
 * Shows the hint for ten seconds only when the list holds more than one item, and otherwise hides
 * it at once.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hintVisibilityEffect(itemsState: MutableState<List<*>>, hintVisible: MutableState<Boolean>) {
    if (itemsState.value.size > 1) {
        hintVisible.value = true
        delay(10000L)
        hintVisible.value = false
        return
    }

    hintVisible.value = false
}
