/*
 * A suspend effect that moves focus into the season list. When seriesInfo has at most one season,
 * it focuses fallbackRequester instead. Otherwise it finds the first season whose number equals
 * selectedSeason, scrolls to it if found, waits 50 ms, then requests focus. Any exception thrown
 * along the way is caught by runCatching and dropped, so the effect ends quietly.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamSeason
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SeasonFocusEffect(
    private val seriesInfo: XtreamSeriesInfo,
    private val seasons: List<XtreamSeason>,
    private val listState: LazyListState,
    private val focusRequester: FocusRequester,
    private val fallbackRequester: FocusRequester,
    private val selectedSeason: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            if (seriesInfo.seasons.size <= 1) {
                fallbackRequester.requestFocus()
                return@runCatching
            }
            // scrollTo stays -1 when nothing matches; for example, selectedSeason 3 against
            // seasons 1 and 2. In that case the list is not scrolled, but focus is still
            // requested.
            var scrollTo = -1
            val iterator = seasons.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val isMatch = iterator.next().seasonNumber == selectedSeason.value
                if (isMatch) {
                    scrollTo = index
                    break
                }
                index += 1
            }
            if (scrollTo >= 0) {
                listState.scrollToItem(scrollTo)
            }
            // Give the list a moment to lay out before moving focus
            delay(50L)
            focusRequester.requestFocus()
        }
    }
}
