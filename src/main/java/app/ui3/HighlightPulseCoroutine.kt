/*
 * Runs a timed highlight. Alpha goes to full, after 160 ms the tab state switches to pulseTarget,
 * and 50 ms later alpha drops to zero.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HighlightPulseCoroutine(
    pulseTarget: HomeTab,
    alphaState: MutableFloatState,
    flagState: MutableState<HomeTab>
) {
    alphaState.floatValue = 1.0f
    delay(160L)
    flagState.value = pulseTarget
    delay(50L)
    alphaState.floatValue = 0.0f
}
