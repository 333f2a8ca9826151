/*
 * Counts one attempt, waits 50 ms, then asks the recommendations row's requester for focus. A
 * missing requester or a thrown exception leaves focus unchanged.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.ui3.HomeSection as HomeTab
import kotlinx.coroutines.delay

suspend fun RecommendationsFocusJob(
    focusRequesters: Map<HomeTab, FocusRequester>,
    retryCount: MutableIntState
) {
    val index = TvHomeRows.defaultIndex
    // The count rises before the delay, so it includes attempts that later fail.
    retryCount.intValue += 1
    delay(50L)
    try {
        val requester = focusRequesters[HomeTab.RECOMMENDATIONS]
        if (requester != null) {
            requester.requestFocus()
        }
    } catch (e: Exception) { }
}
