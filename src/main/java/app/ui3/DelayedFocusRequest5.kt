package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Helper: delays then requests focus safely.
 */
suspend fun delayedFocusRequest5(shouldFocus: Boolean, requester: FocusRequester) {
    if (!shouldFocus) return
    // Waits 150 ms before asking for focus.
    delay(150)
    // runCatching drops any exception that requestFocus throws, for example when the requester is
    // not attached.
    runCatching { requester.requestFocus() }
}
