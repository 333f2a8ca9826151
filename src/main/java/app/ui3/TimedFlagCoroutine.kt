/*
 * Raises the flag for one second, then lowers it; cancellation during the delay leaves it true.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun timedFlagCoroutine(flagState: MutableState<Boolean>) {
        flagState.value = true
        delay(1000)
        flagState.value = false
        }
