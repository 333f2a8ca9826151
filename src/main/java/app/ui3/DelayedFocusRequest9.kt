package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Waits 100 ms and requests focus on the FocusRequester registered under
 * key "5", waits another 200 ms and requests it again, then marks focus
 * as ready.
 */
class DelayedFocusRequest9(
    private val focusRequesters: Map<String, FocusRequester>,
    private val focusReady: MutableState<Boolean>,
) {

    suspend fun run() {
        delay(100L)
        // A missing "5" requester is skipped without error, and focusReady is still set.
        focusRequesters["5"]?.requestFocus()
        delay(200L)
        focusRequesters["5"]?.requestFocus()
        // Focus is marked ready about 300 ms after start, after the second request.
        focusReady.value = true
    }
}
