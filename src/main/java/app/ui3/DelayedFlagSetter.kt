/*
 * Suspend lambda that waits 1.5 seconds, sets the shared shown flag to true, then calls the
 * timeout callback.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFlagSetter(
    private val onTimeout: () -> Unit,
    private val shownState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)

        shownState.value = true
        onTimeout()
    }
}
