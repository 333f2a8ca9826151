/*
 * Resolves an embed URL into a stream and loads it into the player on the main thread.
 */
package app.ui3

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.withContext
import app.ui2.PrefsStore
import app.ui2.ResolvedStream

suspend fun StartEmbedPlayback(
    context: android.content.Context,
    url: String,
    player: ExoPlayer,
    startPos: Long
) {
    // If nothing is resolved, the call returns without touching the player.
    val source = PrefsStore.resolveIfSupported(context, url) as ResolvedStream? ?: return
    withContext(kotlinx.coroutines.Dispatchers.Main) {
        LoadStreamCoroutine(source, context, player, startPos)
    }
}
