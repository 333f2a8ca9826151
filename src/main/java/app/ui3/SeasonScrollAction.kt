/*
 * Scrolls the season list to the current season and the episode list back to its top, then
 * requests focus.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamSeriesInfo

suspend fun SeasonScrollAction(
    seasonListState: LazyListState,
    episodeListState: LazyListState,
    focusRequester: FocusRequester,
    seriesInfoState: MutableState<XtreamSeriesInfo?>,
    seasonNumberState: MutableState<Int>
) {
    // The index is counted in seasonNumber order. If the info is null or no season matches, the
    // result is -1 and the season scroll is skipped.
    val seasonIdx = seriesInfoState.value?.seasons
        ?.sortedWith(compareBy { it.seasonNumber })
        ?.indexOfFirst { it.seasonNumber == seasonNumberState.value } ?: -1
    if (seasonIdx >= 0) seasonListState.scrollToItem(seasonIdx)
    episodeListState.scrollToItem(0)
    kotlinx.coroutines.delay(50)
    // Runs after the 50 ms wait. Any exception from requestFocus, such as one from a requester
    // that is not attached, is ignored.
    try { focusRequester.requestFocus() } catch (_: Exception) {}
}
