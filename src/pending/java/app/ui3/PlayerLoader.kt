/*
 * Resolves the stream key through UrlRedirectResolver off the main thread. It then switches to the
 * main thread and either starts playback of the resolved URL at positionMs or passes the key to
 * StateUpdater, depending on whether that URL is playable.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.UrlRedirectResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPlayerStream(
    streamKey: String,
    player: ExoPlayer,
    positionMs: Long,
    urlState: MutableState<Any?>,
    errorState: MutableState<Any?>
) {
    // Resolution runs on the IO dispatcher so it does not block the main thread.
    val redirectedUrl = withContext(Dispatchers.IO) {
        UrlRedirectResolver(streamKey).resolve()
    }
    if (isPlayableMediaUrl(redirectedUrl)) {
        withContext(Dispatchers.Main) {
            (MediaPlayStarter(positionMs, null, urlState, player, redirectedUrl) as suspend CoroutineScope.() -> Unit)(this)
        }
    } else {
        withContext(Dispatchers.Main) {
            (StateUpdater(streamKey, errorState, urlState, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
