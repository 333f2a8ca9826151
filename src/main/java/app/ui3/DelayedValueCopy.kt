/*
 * Copies the source string into the target 250 ms after launch. If the coroutine is cancelled
 * during the wait, no copy happens.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedValueCopy(
    private val sourceState: MutableState<String>,
    private val targetState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(250)

        targetState.value = sourceState.value
    }
}
