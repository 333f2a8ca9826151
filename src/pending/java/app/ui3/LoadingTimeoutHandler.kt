/*
 * Waits 750 ms and then calls StreamSessionCoroutine.publishStatus with the given flags and
 * states, unless timedOutFlag.c is already true. It sets c before publishing, so a later run that
 * finds it set does nothing.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LoadingTimeoutHandler(
    val timedOutFlag: kotlin.jvm.internal.A_2,
    val shownFlag: kotlin.jvm.internal.E_2,
    val visibleState: MutableState<Any>,
    val startState: State<Any>,
    val endState: State<Any>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during this wait, delay throws CancellationException and
        // nothing is published.
        delay(750L)
        // Publishes the status only once.
        if (!timedOutFlag.c) {
            timedOutFlag.c = true
            StreamSessionCoroutine.publishStatus(
                shownFlag,
                visibleState,
                startState,
                endState,
                null,
                null,
            )
        }
    }
}
