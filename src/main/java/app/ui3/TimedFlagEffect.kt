package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Sets the flag, keeps it for one second, then clears it.
class TimedFlagEffect(
    val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.value = true
        // If the scope is cancelled during the delay, the flag stays true.
        delay(1000L)
        state.value = false
    }
}
