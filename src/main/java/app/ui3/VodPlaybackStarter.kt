/*
 * Builds a VOD playback URL and hands it to SaveWatchPositionCopyLambda on the main thread. A
 * non-blank direct source from the VOD info is used as is. Otherwise the URL is built from the
 * stored server, user, password, stream id and extension.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inicia la reproducción de VOD construyendo la URL y delegando en [SaveWatchPositionCopyLambda].
 */
internal class VodPlaybackStarter(
    private val vodItem: CatalogItem,
    private val vodInfo: MutableState<XtreamVodInfo?>,
    private val startPositionMs: Long,
    private val coroutineScope: CoroutineScope,
    private val player: ExoPlayer,
    private val playbackState: MutableState<Boolean>,
    private val context: Context,
    private val urlState: MutableState<String?>,
    private val sessionState: MutableState<String?>,
) {
    suspend fun run() {
        // Without stored credentials, playback is not started.
        val (server, user, password) = XtreamRepository.loadIptvCredentials() ?: return
        // The extension comes from the VOD info, then the catalog item, then falls back to mp4.
        val ext = vodInfo.value?.containerExtension ?: vodItem.containerExtension ?: "mp4"
        val directUrl = vodInfo.value?.directSource?.takeIf { it.isNotBlank() }
            ?: XtreamRepository.buildVodUrlDirect(server, user, password, vodItem.streamId, ext)
        // The lambda is cast to a suspend function with a CoroutineScope receiver and invoked with
        // the withContext scope, so it runs on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            (SaveWatchPositionCopyLambda(directUrl, startPositionMs, coroutineScope, vodItem, player, playbackState, context, urlState, sessionState, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)(this)
        }
    }
}
