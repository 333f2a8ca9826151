/*
 * Waits twelve seconds, then sets the flag to false if it is still true.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ResetFlagAfterDelay(visible: MutableState<Boolean>) {
    delay(12_000L)
    if (visible.value) visible.value = false
}
