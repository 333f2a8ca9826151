/*
 * Resolves a stream URL for contentId. When one is found, it hands it to the player as an HLS item
 * and starts playback; otherwise it ends loading and shows an error.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer

private suspend fun StreamPlaybackStarter(
    contentId: String,
    context: Context,
    dataSourceFactory: DefaultHttpDataSource.Factory,
    player: ExoPlayer,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>
) {
    val streamUrl = resolveStreamUrl(context, contentId)
    if (streamUrl != null) {
        // Replaces any default headers set earlier on the factory with none.
        dataSourceFactory.setDefaultRequestProperties(emptyMap())
        // The HLS MIME type is set explicitly, so the player does not infer the format from the
        // URL.
        val mediaItem = MediaItem.Builder().setUri(streamUrl).setMimeType(MimeTypes.APPLICATION_M3U8).build()
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    } else {
        // Only the failure path clears isLoading here.
        isLoading.value = false
        errorMessage.value = "No se pudo obtener el stream"
    }
}
