package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Pone [flashState] en true durante 1 segundo y luego lo vuelve a false.
 */
internal class FlashStateToggler(private val flashState: MutableState<Boolean>) {
    /**
     * If the coroutine is cancelled during the delay, flashState stays true.
     */
    suspend fun run() {
        flashState.value = true
        delay(1_000L)
        flashState.value = false
    }
}
