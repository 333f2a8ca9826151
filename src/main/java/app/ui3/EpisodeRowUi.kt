package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

/** Helpers of the TV series detail ([TvSeriesDetailScreen]) that its episode actions call. */
object EpisodeRowUi {
    /**
     * Plays [episode] from [startPositionMs] through [playEpisode], as the resume of a given
     * episode does; the episode is not added to the screen's set of episodes started there.
     */
    @JvmStatic
    fun startPlaybackAt(
        scope: CoroutineScope,
        player: ExoPlayer,
        pendingPlayback: MutableState<Pair<String, Long>?>,
        currentEpisode: MutableState<XtreamEpisode?>,
        isPlayerMode: MutableState<Boolean>,
        episode: XtreamEpisode,
        startPositionMs: Long
    ) {
        playEpisode(scope, player, mutableStateOf(emptySet()), pendingPlayback, currentEpisode, isPlayerMode, episode, startPositionMs)
    }
}
