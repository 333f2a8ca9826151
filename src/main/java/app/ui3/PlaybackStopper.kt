/*
 * Stops the player and switches the screen's state to the given episode. It records the id held in
 * playingIdRef, together with startAtMs, in playingEp, then clears the loading flag.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlin.jvm.internal.Ref

class PlaybackStopper(
    private val playingIdRef: Ref.ObjectRef<String>,
    private val startAtMs: Long,
    private val player: ExoPlayer,
    private val ep: XtreamEpisode,
    private val playingEp: MutableState<Pair<String, Long>?>,
    private val currentEpisode: MutableState<XtreamEpisode?>,
    private val isLoading: MutableState<Boolean>,
) {
    operator fun invoke() {
        // playingIdRef is read when invoked, not at construction, so whatever id was stored into
        // it last is the one recorded.
        playingEp.value = Pair(playingIdRef.element, startAtMs)
        player.stop()
        currentEpisode.value = ep
        isLoading.value = false
    }
}
