/*
 * Starts a series episode at its saved position once the series info has loaded, and sets
 * resumeDone so this happens once. It waits while busy or while info is missing. With no content
 * id it only marks the resume as done. Otherwise it finds the episode across all seasons and
 * selects that season before playing.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope

fun resumeEpisode(
    resumeContentId: String?,
    busy: MutableState<Boolean>,
    seriesInfo: MutableState<XtreamSeriesInfo?>,
    resumeDone: MutableState<Boolean>,
    selectedSeason: MutableIntState,
    watchStates: MutableState<List<WatchStateDto>>,
    scope: CoroutineScope,
    player: ExoPlayer,
    playingUrl: MutableState<String?>,
    playingCatalogItem: MutableState<CatalogItem?>,
    isPlaying: MutableState<Boolean>,
    showExternalPlayerDialog: MutableState<Boolean>
) {
    if (busy.value) return
    val seriesInfoVal = seriesInfo.value ?: return
    if (resumeDone.value) return
    if (resumeContentId == null) {
        resumeDone.value = true
        return
    }
    // If the id is not found, resumeDone stays false, so a later call can try again.
    val ep = seriesInfoVal.episodesBySeason?.values?.flatten()?.firstOrNull { it.id == resumeContentId } ?: return
    selectedSeason.intValue = ep.season
    val ws = watchStates.value.firstOrNull { it.contentId == resumeContentId }
    // Without a saved watch state the episode starts at 0 ms.
    val resumePos = ws?.positionMs ?: 0L
    playEpisode(scope, player, playingUrl, playingCatalogItem, isPlaying, showExternalPlayerDialog, ep, resumePos)
    resumeDone.value = true
}
