/*
 * Builds a cast request for a catalog item from its stream id, container extension and saved
 * resume position, then sends it on the IO dispatcher. The caller suspends until the send
 * finishes. Any exception is swallowed, so a failed cast leaves no trace in the UI.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RokuCastLaunchAction(
    private val host: String,
    private val deviceId: String,
    private val title: String,
    private val imageUrl: String,
    private val item: CatalogItem,
    private val vodInfoState: MutableState<XtreamVodInfo?>,
    private val watchStateState: MutableState<WatchStateDto?>,
    private val serverUrl: String,
) {
    suspend fun invoke() {
        try {
            val streamId = item.streamId.toString()
            // Prefers the extension from loaded VOD info, then the item's own extension, and falls
            // back to mp4.
            val containerExt = vodInfoState.value?.containerExtension ?: item.containerExtension ?: "mp4"
            // A missing or non-positive position sends null; for example, 95500 ms becomes 95
            // seconds.
            val resumeSeconds = watchStateState.value?.positionMs?.takeIf { it > 0L }?.let { (it / 1000).toInt() }
            val request = RokuCastRequest(
                rokuId = host,
                profileId = deviceId,
                parentDeviceId = title,
                xtreamUser = imageUrl,
                streamId = streamId,
                extension = containerExt,
                startPosition = resumeSeconds,
            )
            // The sender is passed as the block of withContext, which keeps the network call off
            // the calling thread.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, RokuCastSender(serverUrl, request, null) as suspend CoroutineScope.() -> Any?)
        } catch (_: Exception) {
            // Cast failures are ignored.
        }
    }
}
