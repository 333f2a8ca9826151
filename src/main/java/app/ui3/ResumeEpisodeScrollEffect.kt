/*
 * Scrolls a series' episode list to the most recently updated watched episode. It only does so
 * when that episode is in the resume season. The function does nothing when hasWatchState is true,
 * when the resume season is -1, or when the episode can't be found. The target index is the number
 * of header items placed before the episodes plus the episode's position in its season.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun resumeEpisodeScrollEffect(scope: CoroutineScope, hasWatchState: MutableState<Boolean>, resumeSeasonNumber: MutableIntState, watchStates: MutableState<List<WatchStateDto>>, seriesInfo: MutableState<XtreamSeriesInfo?>, listState: LazyListState) {
    if (!hasWatchState.value && resumeSeasonNumber.intValue != -1) {
        // If the latest state belongs to another season, nothing scrolls.
        val latestState = watchStates.value.maxByOrNull { it.updatedAt }
        if (latestState != null && latestState.seasonNumber == resumeSeasonNumber.intValue) {
            val targetSeason = resumeSeasonNumber.intValue
            // Seasons are keyed by their number as a string, and episodes are sorted by episode
            // number before being searched.
            val episodesInSeason = seriesInfo.value?.episodesBySeason?.get(targetSeason.toString())?.sortedWith(compareBy { it.episodeNum }) ?: emptyList()
            val episodeIndex = episodesInSeason.indexOfFirst { it.id == latestState.contentId }
            if (episodeIndex != -1) {
                // Count the list items placed before the episodes
                var headerItems = 1

                if (seriesInfo.value?.plot?.isNotBlank() == true) headerItems += 1

                val availableSeasonsCount = (seriesInfo.value?.seasons?.size ?: 0)
                if (availableSeasonsCount > 1) {
                    headerItems += 2
                }

                // E.g. with a plot and three seasons, the headers are 1+1+2=4, so the third
                // episode (index 2) lands at item 4+1+2=7.
                val targetIndex = headerItems + 1 + episodeIndex

                // scrollToItem suspends, so it runs in the given scope and not inline.
                scope.launch {
                    listState.scrollToItem(targetIndex)
                }
            }
        }
    }
}
