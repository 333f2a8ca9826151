/*
 * Resolves a media URL with StringFetchTask on Dispatchers.IO, then resumes on the caller's
 * context. A non-null result is stored in urlState, set on the ExoPlayer and prepared; a null
 * result only sets failureState.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoLoader(
    player: ExoPlayer,
    mediaUrl: String,
    urlState: MutableState<String?>,
    failureState: MutableState<Boolean>,
) {
    val resolvedUrl = withContext(Dispatchers.IO) { StringFetchTask(mediaUrl).run() }
    if (resolvedUrl != null) {
        urlState.value = resolvedUrl
        player.setMediaItem(MediaItem.fromUri(resolvedUrl))
        player.prepare()
    } else {
        failureState.value = true
    }
}
