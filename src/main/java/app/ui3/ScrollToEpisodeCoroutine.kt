/*
 * Coroutine body that scrolls a season's episode list to the latest watched episode: it resets to
 * the top, sorts the selected season's episodes, takes that season's newest watch state by
 * updatedAt, and stores its position in scrollIndex.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.max

private class ScrollToEpisodeCoroutine(
    private val listState: LazyListState,
    private val seriesState: MutableState<XtreamSeriesInfo?>,
    private val selectedSeason: MutableState<Int>,
    private val watchStates: MutableState<List<WatchStateDto>>,
    private val scrollIndex: MutableState<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
        val series: XtreamSeriesInfo? = seriesState.value
        if (series == null) return
        val bySeason = series.episodesBySeason
        if (bySeason == null) return
        // Season keys are strings; a missing season returns early and leaves scrollIndex
        // unchanged.
        val rawEpisodes = bySeason[selectedSeason.value.toString()] ?: return
        val eps = rawEpisodes.sortedWith(MultiSortComparator(7))
        val latestState = watchStates.value
            .filter { it.seasonNumber == selectedSeason.value }
            .maxByOrNull { it.updatedAt }
        val newIndex = if (latestState != null) {
            val idx = eps.indexOfFirst { it.id == latestState.contentId }
            if (idx >= 0) idx else 0
        } else 0
        scrollIndex.value = newIndex
        if (newIndex > 0) {
            delay(150)
            // Aims two rows above the target, clamped at zero: index 5 scrolls to 3, index 1 to 0,
            // and index 0 skips this step entirely.
            listState.animateScrollToItem(max(0, newIndex - 2))
        }
    }
}
