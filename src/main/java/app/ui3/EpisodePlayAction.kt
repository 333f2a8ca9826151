/*
 * No-argument action that starts playback of nextEpisode at startPosition: it sets the loading and
 * playing flags, then hands the scope, player and state holders to EpisodeRowUi.startPlaybackAt.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

internal class EpisodePlayAction(
    private val episode: XtreamEpisode?,
    private val nextEpisode: XtreamEpisode,
    private val startPosition: Long,
    private val isLoadingState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val urlState: MutableState<String?>,
    private val positionState: MutableState<Long>,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Loading is shown only when a current episode exists; a null episode leaves it false.
        isLoadingState.value = episode != null
        playingState.value = true
        // The generic casts are unchecked, so they change only the static type passed on, not the
        // values held.
        EpisodeRowUi.startPlaybackAt(scope, player, urlState as MutableState<Pair<String, Long>?>, positionState as MutableState<XtreamEpisode?>, visibleState, nextEpisode, startPosition)
    }
}
