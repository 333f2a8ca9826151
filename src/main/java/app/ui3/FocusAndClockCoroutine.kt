/*
 * Requests focus once, then loops forever, writing ApiClient.now() into the shared clock state
 * every second until the coroutine is cancelled inside delay.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.delay

class FocusAndClockCoroutine(
    private val focusRequester: FocusRequester,
    private val nowState: MutableState<Long>
) {
    suspend fun run() {
        try {
            // A failed focus request is ignored so the clock loop still starts.
            focusRequester.requestFocus()
        } catch (ignored: Exception) {
        }
        // Refresh the clock once per second
        while (true) {
            delay(1000)
            val now = ApiClient.now()
            nowState.value = now
        }
    }
}
