package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * Reinicia el estado de reproducción y arranca la URL indicada.
 */
internal fun PlayStreamAction2(
    player: ExoPlayer,
    currentStreamUrl: MutableState<String?>,
    pendingMediaUrl: MutableState<String?>,
    isLoading: MutableState<Boolean?>,
    hasStartedPlaying: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    hasError: MutableState<Boolean?>,
    showInfoOverlay: MutableState<Boolean?>,
): (String, String, Boolean) -> Unit = { url, _, useCurrentUrl ->
    pendingMediaUrl.value = if (useCurrentUrl) currentStreamUrl.value else null
    isLoading.value = true
    hasStartedPlaying.value = true
    errorText.value = null
    hasError.value = false
    showInfoOverlay.value = false
    player.stop()
    player.setMediaItem(MediaItem.fromUri(url))
    player.prepare()
    player.play()
}
