package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RokuCastSender2(
    private val deviceId: String,
    private val deviceName: String,
    private val appId: String,
    private val mediaUrl: String,
    private val episode: XtreamEpisode?,
    private val item: CatalogItem,
    private val positionMillis: Long,
    private val castSessionId: String
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val ep = episode
            val castReq = RokuCastRequest(
                deviceId = deviceId,
                deviceName = deviceName,
                appId = appId,
                mediaUrl = mediaUrl,
                episodeId = ep?.id,
                streamId = item.streamId.toString(),
                containerExtension = ep?.containerExtension ?: "mp4",
                positionSeconds = if (positionMillis > 0) (positionMillis / 1000).toInt() else null
            )
            withContext(Dispatchers.IO, RokuCastLambda(castSessionId, castReq))
        } catch (_: Exception) {
        }
    }
}
