/*
 * Holds two callbacks for an episode player that work on shared Compose state. PlaybackEffect
 * starts an episode from its saved watch position, and PlayerBackAction answers a back press by
 * undoing the innermost visible layer first, so repeated presses step outward until the screen
 * exits.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackEffect(private val dto: WatchStateDto?, private val episode: XtreamEpisode, private val isPlaying: MutableState<Boolean>, private val isBufferLoading: MutableState<Boolean>, private val scope: CoroutineScope, private val exoPlayer: ExoPlayer, private val loadingStarted: MutableState<Boolean>, private val hasSetPlaying: MutableState<Boolean>, private val current: MutableState<XtreamEpisode?>) : () -> Unit {
    override fun invoke() {
        val positionMs = dto?.positionMs ?: 0L
        // A missing watch state counts as position 0, so playback is marked as playing only when
        // there is a saved position past the start; buffering is flagged before the start call.
        isPlaying.value = positionMs > 0L
        isBufferLoading.value = true
        startPlaybackAt(scope, exoPlayer, loadingStarted, hasSetPlaying, current, episode, dto?.positionMs ?: 0L)
    }
}

// Back action: stops active playback, closes the overlay, hides the player or finally exits
class PlayerBackAction(private val exoPlayer: ExoPlayer, private val scope: CoroutineScope, private val onExit: () -> Unit, private val isPlaybackActive: MutableState<Boolean>, private val isPlayerVisible: MutableState<Boolean>, private val isOverlayVisible: MutableState<Boolean>, private val isTransitioning: MutableState<Boolean>, private val playerState: MutableState<*>, private val exitRequested: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (isPlaybackActive.value) {
            isPlaybackActive.value = false
            exoPlayer.stop()
            isPlayerVisible.value = false
        } else if (isOverlayVisible.value) {
            isOverlayVisible.value = false
            scope.launch { dismissOverlay(isTransitioning) }
        } else if (!isTransitioning.value) {
            if (isPlayerVisible.value) {
                scope.launch { hidePlayer(exoPlayer, playerState, isPlayerVisible) }
            } else {
                exitRequested.value = true
                onExit()
            }
        }
    }
}
