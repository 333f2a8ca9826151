/*
 * Waits 100 ms and then requests focus, but only when nothing is playing, nothing is loading and
 * series info is present; a failed focus request is swallowed.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.delay

class DelayedFocusRequest8(
    private val isPlaying: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val seriesInfo: MutableState<XtreamSeriesInfo?>,
    private val focusRequester: FocusRequester
) {
    suspend fun run() {
        if (isPlaying.value || isLoading.value || seriesInfo.value == null) {
            return
        }
        // The state is checked only before this pause, so a change to playback, loading or series
        // info during the wait does not cancel the focus request.
        delay(100L)
        // Focus may fail if the target is not attached yet; ignore that
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
