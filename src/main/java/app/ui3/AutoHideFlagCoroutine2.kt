/*
 * A suspend function object: if the shared flag is true on entry, it waits 8000 ms and then sets
 * the flag to false; a false flag returns at once.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideFlagCoroutine2(
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Hide again after eight seconds
        if (visibleState.value) {
            delay(8000L)
            visibleState.value = false
        }
    }
}
