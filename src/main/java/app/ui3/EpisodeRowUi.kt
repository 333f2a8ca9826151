package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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

    // Readers and writers of the detail's remembered states, as its key and control handlers call them.
    @JvmStatic fun readPosition(state: State<*>): Long = (state.value as Number).toLong()
    @JvmStatic fun readDuration(state: State<*>): Long = (state.value as Number).toLong()
    @JvmStatic fun readProgress(state: State<*>): Int = (state.value as Number).toInt()
    @JvmStatic fun readError(state: State<*>): Boolean = state.value as Boolean
    @JvmStatic fun readFavorite(state: State<*>): Boolean = state.value as Boolean
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun setIntValue(state: MutableState<*>, value: Int) { (state as MutableState<Any?>).value = value }
    @JvmStatic fun setFocusedValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** The episode after [current] in [episodes], or null (see the top-level [app.ui3.nextEpisode]). */
    @JvmStatic
    fun nextEpisode(episodes: MutableState<List<XtreamEpisode>>, current: XtreamEpisode?): XtreamEpisode? = app.ui3.nextEpisode(episodes, current)
}
