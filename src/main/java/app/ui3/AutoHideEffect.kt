package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Corrutina: si activeState y visibleState son verdaderos, espera 3s y oculta;
 *  si activeState es falso, vuelve a mostrar. */
class AutoHideEffect(
    val activeState: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        // The states are read once, before the delay. Active but already hidden changes nothing.
        if (activeState.value && visibleState.value) {
            delay(3000)
            visibleState.value = false
        } else if (!activeState.value) {
            visibleState.value = true
        }
    }
}
