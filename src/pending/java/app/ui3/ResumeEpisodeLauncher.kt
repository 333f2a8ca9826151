/*
 * Picks the episode to resume for a series and starts it. It first runs setup steps whose failures
 * are ignored and clears the loading flag. Then it takes the most recently updated watch state,
 * looks for that episode across all seasons, and falls back to the first episode of the selected
 * season. The chosen episode goes to playEpisode with a start position taken from the history.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope

private class ResumeEpisodeLauncher(
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val watchStates: MutableState<List<WatchStateDto>>,
    private val seriesInfoState: MutableState<XtreamSeriesInfo?>,
    private val seasonIndexState: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val player: ExoPlayer,
    private val episodeState: MutableState<XtreamEpisode?>,
    private val resumeEpisodeState: MutableState<XtreamEpisode?>,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        // Errors from the database lookup, player init or marking the database ready are
        // swallowed, so the launch still goes ahead.
        try {
            val db = AppDatabaseHolder.getInstance(context)
            PlayerInit.init()
            db.database.setReady(true)
        } catch (e: Exception) {
        }
        
        // Loading is cleared before the episode search, even if nothing ends up playing.
        loadingState.value = false
        // Obtener historial más reciente por updatedAt
        val latestHistory = watchStates.value.maxByOrNull { it.updatedAt }
        val seriesInfo = seriesInfoState.value
        // Season keys are strings, so the index is converted; index 2 looks up "2".
        val selectedSeason = seasonIndexState.intValue.toString()
        
        // Buscar el episodio por contentId en todas las temporadas; si no, el primero de la temporada elegida
        val targetEpisode = if (latestHistory != null) {
            // Flattening all seasons lets the history entry match whichever season is currently
            // selected.
            seriesInfo?.episodesBySeason?.values?.flatten()?.find { 
                it.id == latestHistory.contentId 
            } ?: seriesInfo?.episodesBySeason?.get(selectedSeason)?.firstOrNull()
        } else {
            seriesInfo?.episodesBySeason?.get(selectedSeason)?.firstOrNull()
        }
        
        // With no series info, or an empty or missing season, nothing plays.
        if (targetEpisode != null) {
            // The start position comes from the latest history entry, or 0 when there is no
            // history.
            val resumePointMs = latestHistory?.positionMs ?: 0L
            playEpisode(coroutineScope, player, episodeState, resumeEpisodeState, positionState, durationState, 
                targetEpisode, resumePointMs)
        }
    }
}
