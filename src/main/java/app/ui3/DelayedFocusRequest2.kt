package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Unless skipped or already done, waits 100 ms, requests focus and marks it as done.
suspend fun delayedFocusRequest2(
    hasFocus: Boolean,
    focusRequester: FocusRequester,
    isFocused: MutableState<Boolean>,
) {
    if (!hasFocus && !isFocused.value) {
        delay(100L)
        focusRequester.requestFocus()
        // This is set only after the request, so cancellation during the delay lets a later call
        // try again.
        isFocused.value = true
    }
}
