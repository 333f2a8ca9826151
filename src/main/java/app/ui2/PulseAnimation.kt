package app.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sequencia do pulso de foco de categoria: acende o alpha, troca o valor e
 * incrementa o contador apos 300ms, e apaga o alpha 60ms depois.
 */
internal suspend fun runPulse(
    value: AppState,
    alphaState: MutableFloatState,
    valueState: MutableState<AppState>,
    counterState: MutableIntState,
) {
    // Alpha stays at 1 for the whole 360ms sequence.
    alphaState.floatValue = 1f        // flash ON
    delay(300L)
    // The value swaps while the flash is fully on, 300ms in.
    valueState.value = value
    counterState.intValue = counterState.intValue + 1
    delay(60L)
    // Alpha only returns to 0 if the coroutine survives both delays.
    alphaState.floatValue = 0f
}
