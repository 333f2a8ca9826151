/*
 * Builds a RokuCastRequest from the device, item and optional episode, then runs RokuCastLambda
 * with it on the IO dispatcher. Failures other than cancellation are logged and swallowed, so the
 * caller goes on.
 */
package app.ui3

import android.util.Log
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CancellationException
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
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val ep = episode
            // With no episode, episodeId is null and the extension falls back to mp4.
            val castReq = RokuCastRequest(
                rokuId = deviceId,
                profileId = deviceName,
                parentDeviceId = appId,
                xtreamUser = mediaUrl,
                episodeId = ep?.id,
                seriesId = item.streamId.toString(),
                extension = ep?.containerExtension ?: "mp4",
                startPosition = if (positionMillis > 0) (positionMillis / 1000).toInt() else null
            )
            @Suppress("UNCHECKED_CAST") withContext(Dispatchers.IO, RokuCastLambda(castSessionId, castReq, null) as suspend CoroutineScope.() -> Any?)
        } catch (e: Exception) {
            // Cancellation is rethrown so cancelling the scope still stops this coroutine instead
            // of being logged as a failure.
            if (e is CancellationException) throw e
            Log.w("RokuCastSender2", "Roku cast request failed", e)
        }
    }
}
