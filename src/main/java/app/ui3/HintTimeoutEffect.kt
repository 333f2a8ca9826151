/*
 * Clears the quality-switch hint after 3 seconds, but only when loading and the hint are both on
 * at call time.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun HintTimeoutEffect(isLoading: State<Boolean>, showQualitySwitchHint: MutableState<Boolean>) {
    if (isLoading.value && showQualitySwitchHint.value) {
        delay(3_000)
        showQualitySwitchHint.value = false
    }
}
