package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.PrefsStore
import app.ui2.ResolvedStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadAndPlayStream2(
    context: Context,
    url: String,
    player: ExoPlayer,
    startPositionMs: Long,
    loadError: MutableState<String?>
) {
    val resolved = PrefsStore.resolveIfSupported(context, url) as ResolvedStream?
    // An unsupported URL only sets loadError, on Main, and leaves the player untouched.
    if (resolved == null) {
        withContext(Dispatchers.Main) {
            loadError.value = "URL no soportada: $url"
        }
        return
    }

    // Player calls run on Main, and playback starts at startPositionMs.
    withContext(Dispatchers.Main) {
        val mediaItem = MediaItem.Builder()
            .setUri(resolved.url)
            .build()
        player.setMediaItem(mediaItem, startPositionMs)
        player.prepare()
        player.play()
    }
}
