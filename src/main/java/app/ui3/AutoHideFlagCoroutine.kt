/*
 * Runs one pass of an auto-hide timer: while visible and flagged, waits three seconds then clears
 * the flag; when hidden, re-arms it.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun AutoHideFlagCoroutine(
    visible: MutableState<Boolean>,
    flag: MutableState<Boolean>
) {

    if (visible.value && flag.value) {
        delay(3000)
        flag.value = false
    } else if (!visible.value) {
        flag.value = true
    }

}
