/*
 * Resolves the playable URL for a catalog item and hands it to PrepareVodPlaybackCoroutine on the
 * main dispatcher. It first loads the stored credentials. It uses the direct source from the
 * fetched VOD info when that source is non-blank; otherwise it builds a stream URL from the
 * server, username, password, stream id and container extension.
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

class LoadVodSourceCoroutine(
    private val item: CatalogItem,
    private val vodInfoState: MutableState<XtreamVodInfo?>,
    private val itemId: Long,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val sourceState: MutableState<String?>,
    private val context: Context,
    private val loadingState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // Without stored credentials the load ends silently: nothing is prepared and loadingState
        // is left untouched.
        val credentials = XtreamRepository.loadIptvCredentials() ?: return
        val (server, username, password) = credentials
        val defaultIndex = PlaybackUtils.DEFAULT_INDEX
        val vodInfo = vodInfoState.value
        // The extension falls back from the VOD info to the catalog item and then to "mp4", so
        // when both are null the URL is built with mp4.
        val containerExtension = vodInfo?.containerExtension ?: item.containerExtension ?: "mp4"
        val directSource = vodInfoState.value?.directSource
        // Prefer the server-provided direct source; otherwise build the stream URL from the credentials
        val resolvedUrl = if (directSource != null && !directSource.isBlank()) {
            vodInfoState.value!!.directSource!!
        } else {
            XtreamRepository.buildVodUrlDirect(server, username, password, item.streamId, containerExtension)
        }
        // Preparation, which receives the player and the UI states, is switched to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            PrepareVodPlaybackCoroutine(resolvedUrl, itemId, scope, player, sourceState, context, loadingState).invoke()
        }
    }
}
