/*
 * Resumes a target episode once the series info has loaded. It searches every season for the
 * episode id and selects that episode's season. It then takes the saved position from watchStates
 * and hands the episode and position to EpisodeRowUi.startPlaybackAt, together with the scope,
 * player and playback states.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope

// Al terminar de cargar la serie, reanuda una sola vez el episodio indicado desde su posición guardada.
class SeriesResumeLoader(
    val targetEpisodeId: String?,
    private val loadingState: MutableState<Boolean>,
    private val seriesInfoState: MutableState<XtreamSeriesInfo?>,
    private val alreadyResumed: MutableState<Boolean>,
    private val selectedSeason: MutableState<Int>,
    private val watchStates: MutableState<List<WatchStateDto>>,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val playingEp: MutableState<Pair<String, Long>?>,
    private val currentEpisode: MutableState<XtreamEpisode?>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Does nothing while loading, before series info exists, or after an earlier run, so
        // callers can invoke it repeatedly without restarting playback.
        if (!loadingState.value && seriesInfoState.value != null && !alreadyResumed.value) {
            val tId = targetEpisodeId
            if (tId != null) {
                val allEps = seriesInfoState.value?.episodesBySeason?.values?.flatten()
                val ep = allEps?.find { it.id == tId }
                if (ep != null) {
                    selectedSeason.value = ep.season
                    val ws = watchStates.value.find { it.contentId == tId }
                    // With no watch state for this episode, playback starts from 0 ms.
                    val pos = ws?.positionMs ?: 0L
                    EpisodeRowUi.startPlaybackAt(scope, player, playingEp, currentEpisode, isLoading, ep, pos)
                }
            }
            // This is set even when the target id is null or not found, so a missing episode is
            // not searched for again.
            alreadyResumed.value = true
        }
    }
}
