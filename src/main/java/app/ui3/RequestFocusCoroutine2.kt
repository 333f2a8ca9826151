package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun RequestFocusCoroutine(
    focusRequester: FocusRequester
) {

    // A short wait gives the focus target time to attach.
    delay(50)
    // The requester may not be attached yet; failures are ignored.
    try { focusRequester.requestFocus() } catch (e: Throwable) {}

}
