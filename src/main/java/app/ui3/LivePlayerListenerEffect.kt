package app.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

/**
 * Player listener of the live screen: buffering flag, retries (up to 3, "Reintentando (n/3)")
 * then the error text, the audio and subtitle track lists, the video size, and pause/resume with
 * the lifecycle. The player is released when the screen leaves.
 */
fun PlayerListenerEffect(
    player: ExoPlayer,
    lifecycleOwner: LifecycleOwner,
    prepareRequestedState: MutableState<Boolean>,
    errorTextState: MutableState<String?>,
    externalPlaybackState: MutableState<Boolean>,
    videoSizeState: MutableState<Any?>,
    artworkState: MutableState<MediaArtwork?>,
    pausedState: MutableState<Boolean>,
    retryCountState: MutableState<Int>,
    errorState: MutableState<Boolean>,
    stalledState: MutableState<Boolean>,
    reloadCounterState: MutableState<Int>,
    selectedItemState: MutableState<CatalogItem?>,
    trackListState: MutableState<List<Any>>,
    secondaryTrackListState: MutableState<List<Any>>,
): DisposableEffectScope.() -> DisposableEffectResult = {
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                prepareRequestedState.value = false
                stalledState.value = false
                retryCountState.value = 0
                errorTextState.value = null
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            if (selectedItemState.value == null) return
            if (retryCountState.value < 3) {
                retryCountState.value = retryCountState.value + 1
                stalledState.value = true
                reloadCounterState.value = reloadCounterState.value + 1
                player.prepare()
                player.play()
            } else {
                stalledState.value = false
                prepareRequestedState.value = false
                errorState.value = false
                artworkState.value = null
                errorTextState.value = "Canal no disponible"
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            trackListState.value = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
            secondaryTrackListState.value = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoSizeState.value = videoSize
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            pausedState.value = !isPlaying && !player.playWhenReady
        }
    }
    val observer = LifecycleEventObserver { _, event ->
        // External playback (Roku, Chromecast) is not paused with the app.
        if (externalPlaybackState.value) return@LifecycleEventObserver
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.pause()
            Lifecycle.Event.ON_RESUME -> if (selectedItemState.value != null && !pausedState.value) player.play()
            else -> {}
        }
    }
    player.addListener(listener)
    lifecycleOwner.lifecycle.addObserver(observer)
    onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        player.removeListener(listener)
        player.release()
    }
}
