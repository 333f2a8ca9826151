package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.UrlRedirectResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchAndPlayCoroutine(
    url: String,
    player: ExoPlayer,
    startPositionMs: Long,
    loadError: MutableState<String?>
) {
    // Resolution runs on IO, while the player and loadError are only touched on Main.
    val resolved = withContext(Dispatchers.IO) { UrlRedirectResolver(url).resolve() }
    withContext(Dispatchers.Main) {
        // Clears any earlier error before the new item loads.
        loadError.value = null
        player.setMediaItem(MediaItem.fromUri(resolved), startPositionMs)
        player.prepare()
        player.play()
    }
}
