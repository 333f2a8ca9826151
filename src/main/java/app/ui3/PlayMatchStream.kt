package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays a video picked in the match panel (an ESPN highlight) in the live player: the error and
 * the match artwork are cleared, and the video URL is kept in castTargetState.
 */
fun playMatchStream(
    player: ExoPlayer,
    castTargetState: MutableState<Any?>,
    videoSizeState: MutableState<Any?>,
    externalPlaybackState: MutableState<Boolean>,
    bufferingState: MutableState<Boolean>,
    errorTextState: MutableState<String?>,
    errorDismissedState: MutableState<Boolean>,
    url: String,
) {
    errorTextState.value = null
    errorDismissedState.value = true
    externalPlaybackState.value = false
    videoSizeState.value = null
    castTargetState.value = url
    player.stop()
    player.setMediaItem(MediaItem.fromUri(url))
    player.prepare()
    player.play()
}
