/*
 * Requests focus on the pending requester after 80 ms, only when the category trigger is on and
 * neither skipCatRefocus nor the retryCount flag check stops it.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun FocusRequestEffect5(
    catFocusTrigger: State<Boolean>,
    skipCatRefocus: MutableState<Boolean>,
    retryCount: MutableState<Int>,
    pendingFocusRequester: State<FocusRequester?>
) {
    if (!catFocusTrigger.value || skipCatRefocus.value || AccountCodes.isFlagSet(retryCount)) return
    delay(80)
    try { pendingFocusRequester.value?.requestFocus() } catch (_: Exception) {}
}
