/*
 * Resolves the channel's stream URL, then either writes a Spanish error message to errorState and
 * stops, or loads the URL into the player as HLS and starts playback.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer

// Carga y reproduccion del stream HLS del canal.
suspend fun loadAndPlayStream(
    channelId: String,
    context: Context,
    httpFactory: DefaultHttpDataSource.Factory,
    player: ExoPlayer,
    errorState: MutableState<String?>
) {
    val streamUrl = resolveStreamUrl(context, channelId)
    if (streamUrl == null) {
        errorState.value = "No se pudo obtener el stream"; return
    }
    // Resets the factory's default request headers to none before the new item is prepared.
    httpFactory.setDefaultRequestProperties(emptyMap())
    player.setMediaItem(MediaItem.Builder().setUri(streamUrl).setMimeType("application/x-mpegURL").build())
    player.prepare(); player.play()
}
