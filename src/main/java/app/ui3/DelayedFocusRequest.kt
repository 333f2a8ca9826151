package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Returns at once when disabled; otherwise waits 100 ms before asking for focus.
 */
suspend fun DelayedFocusRequest(enabled: Boolean, requester: FocusRequester) {
    if (!enabled) return
    delay(100L)
    // Odak isteği başarısız olursa hata yok sayılır.
    runCatching { requester.requestFocus() }
}
