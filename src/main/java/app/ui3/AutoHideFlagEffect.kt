/*
 * When invoked in a coroutine, clears state 3000 ms after flag and state are both true, and sets
 * state back to true whenever flag is false.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private data class AutoHideFlagEffect(
    private val flag: MutableState<Boolean>,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (flag.value && state.value) {
            delay(3000)
            state.value = false
        } else if (!flag.value) {
            state.value = true
        }
    }
}
