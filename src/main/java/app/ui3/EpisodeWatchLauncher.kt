/*
 * Starts watching a series episode, either through rokuCastRequestCoroutine when castToRoku is
 * set, or locally through playEpisode. Both paths pick the episode the same way. The first choice
 * is the episode, in any season of episodeState, whose id equals latestDto.contentId. Failing
 * that, it is the first episode of the season keyed by selectedSeasonState. The saved positionMs
 * is passed on only when the saved episode itself was found. The cast request runs in a coroutine
 * launched on scope, while playEpisode receives scope and the player states to do its own work.
 */
package app.ui3

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EpisodeWatchLauncher(
    val castToRoku: Boolean,
    val context: Context,
    val latestDto: WatchStateDto?,
    val scope: CoroutineScope,
    val episodeState: MutableState<XtreamSeriesInfo?>,
    val selectedSeasonState: MutableIntState,
    val castingIntent: String,
    val targetLanguage: String,
    val targetState: String,
    val titleState: String,
    val focusedState: CatalogItem,
    val episodeIterator: String?,
    val player: ExoPlayer,
    val streamUrlState: MutableState<Set<String>>,
    val durationState: MutableState<Pair<String, Long>?>,
    val positionState: MutableState<XtreamEpisode?>,
    val readyState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (this.castToRoku) {
            // The toast is shown before any lookup, so it appears even when no episode is found
            // and nothing gets sent.
            Toast.makeText(this.context, "Enviando a Roku...", Toast.LENGTH_SHORT).show()
            val latestDto = this.latestDto
            val targetEpisode = if (latestDto != null) {
                val json = this.episodeState.value
                val seasons = json?.episodesBySeason
                val episodes = seasons?.values
                if (episodes != null) {
                    val contentId = latestDto.contentId
                    // flatten joins all seasons in the map's iteration order, so if an id occurs
                    // twice the first match wins.
                    episodes.flatten().firstOrNull { it.id == contentId }
                } else null
            } else null
            // Without a saved episode, fall back to the first episode of the selected season.
            val episode: XtreamEpisode? = if (targetEpisode == null) {
                val json = this.episodeState.value
                val seasons = json?.episodesBySeason
                // Season keys are strings, so selected season 2 looks up "2"; a missing key or an
                // empty season gives null.
                val seasonEpisodes = seasons?.get(this.selectedSeasonState.intValue.toString())
                seasonEpisodes?.firstOrNull()
            } else targetEpisode
            // Resume only when the episode being sent is the saved one.
            val positionMs = if (episode?.id == latestDto?.contentId && latestDto != null) latestDto.positionMs else 0L
            // When no episode was found the lambda does nothing; a null episodeIterator is sent as
            // an empty string.
            val retriever = suspend { if (episode != null) rokuCastRequestCoroutine(
                this.castingIntent,
                this.targetLanguage,
                this.targetState,
                this.titleState,
                episode,
                this.focusedState,
                positionMs,
                this.episodeIterator ?: ""
            ) }
            // Launching keeps invoke from suspending; the request runs on scope after invoke has
            // returned.
            this.scope.launch { retriever() }
        } else {
            val latestDto = this.latestDto
            if (latestDto != null) {
                val contentId = latestDto.contentId
                val json = this.episodeState.value
                val seasons = json?.episodesBySeason
                val episodes = seasons?.values
                if (episodes != null) {
                    val matchedEpisode = episodes.flatten().firstOrNull { it.id == contentId }
                    if (matchedEpisode != null) {
                        playEpisode(
                            this.scope,
                            this.player,
                            this.streamUrlState,
                            this.durationState,
                            this.positionState,
                            this.readyState,
                            matchedEpisode,
                            latestDto.positionMs
                        )
                        // Returning here keeps the season fallback below from starting a second
                        // playback.
                        return
                    }
                }
                // Reached when saved state exists but its contentId matches no loaded episode, or
                // episodeState is still null; playback then starts without a position.
                val json2 = this.episodeState.value
                val seasons2 = json2?.episodesBySeason
                val seasonEpisodes2 = seasons2?.get(this.selectedSeasonState.intValue.toString())
                if (seasonEpisodes2 != null) {
                    val first2 = seasonEpisodes2.firstOrNull()
                    if (first2 != null) {
                        playEpisode(
                            this.scope,
                            this.player,
                            this.streamUrlState,
                            this.durationState,
                            this.positionState,
                            this.readyState,
                            first2
                        )
                        return
                    }
                }
            } else {
                // With no saved state the first episode of the selected season plays; if that
                // season is missing or empty, nothing happens.
                val json = this.episodeState.value
                val seasons = json?.episodesBySeason
                val seasonEpisodes = seasons?.get(this.selectedSeasonState.intValue.toString())
                if (seasonEpisodes != null) {
                    val first = seasonEpisodes.firstOrNull()
                    if (first != null) {
                        playEpisode(
                            this.scope,
                            this.player,
                            this.streamUrlState,
                            this.durationState,
                            this.positionState,
                            this.readyState,
                            first
                        )
                    }
                }
            }
        }
    }
}
