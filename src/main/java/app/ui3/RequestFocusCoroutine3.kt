/*
 * Moves focus to a requester after a short wait, but only once loading has finished and series
 * details are present.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.delay

internal class RequestFocusCoroutine3(
    private val requester: FocusRequester,
    private val isLoading: State<Boolean>,
    private val series: MutableState<XtreamSeriesInfo?>,
) : SuspendAction {
    override suspend operator fun invoke() {
        // Both conditions are checked once, before the wait; if either fails, focus is not
        // requested and nothing retries.
        if (isLoading.value || series.value == null) return
        delay(200)
        try {
            // Any exception from requestFocus is swallowed, so a failed focus move ends quietly.
            requester.requestFocus()
        } catch (_: Exception) {}
    }
}
