package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamVodInfo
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
        // Errors while building the request are swallowed too.
        try {
            val streamId = item.streamId.toString()
            // Container extension comes from the VOD info first, then the catalog item, and falls
            // back to "mp4" when neither has one.
            val containerExt = vodInfoState.value?.containerExtension ?: item.containerExtension ?: "mp4"
            // Resume only from a positive saved position, truncated to whole seconds, e.g. 90500
            // ms gives 90; zero or missing gives null.
            val resumeSeconds = watchStateState.value?.positionMs?.takeIf { it > 0L }?.let { (it / 1000).toInt() }
            val request = RokuCastRequest(
                host = host,
                deviceId = deviceId,
                title = title,
                imageUrl = imageUrl,
                streamId = streamId,
                containerExt = containerExt,
                resumeSeconds = resumeSeconds,
            )
            // The send runs on Dispatchers.IO, off the caller's dispatcher.
            withContext(Dispatchers.IO) {
                RokuCastSender(serverUrl, request).invoke()
            }
        } catch (_: Exception) {
            // Cast failures are ignored.
        }
    }
}
