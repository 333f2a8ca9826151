package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Corrutina: espera 500ms y muestra el bloque. */
class DelayedShowEffect(
    val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        // Only ever sets true, so this shows the block but never hides it.
        delay(500)
        visibleState.value = true
    }
}
