/*
 * Builds a cast request for one series episode and sends it by running RokuCastSender on the IO
 * dispatcher, suspending until the send completes. The caller's parameters go by position into
 * request fields that have different names.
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

internal suspend fun rokuCastRequestCoroutine(
    deviceAddress: String,
    appName: String,
    mediaTitle: String,
    mediaSubtitle: String,
    episode: XtreamEpisode,
    item: CatalogItem,
    positionMs: Long,
    requestUrl: String,
) {
    // Cancellation propagates to the caller; any other exception is logged and goes no further, as
    // the callers launch this with no handler.
    try {
        val episodeId = episode.id
        val seriesStreamId = item.streamId.toString()
        // An episode with no container extension is requested as mp4.
        val ext = episode.containerExtension ?: "mp4"
        // A position of zero or less sends no start position at all. Otherwise, for example, 90500
        // ms becomes 90 seconds, because the division truncates.
        val posMs = if (positionMs > 0L) positionMs else null
        val startPosSec = posMs?.let { (it / 1000).toInt() }
        val request = RokuCastRequest(
            rokuId = deviceAddress,
            profileId = appName,
            parentDeviceId = mediaTitle,
            xtreamUser = mediaSubtitle,
            episodeId = episodeId,
            seriesId = seriesStreamId,
            extension = ext,
            startPosition = startPosSec,
        )
        // The sender runs as the withContext block, and its result is discarded.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, RokuCastSender(requestUrl, request, null) as suspend CoroutineScope.() -> Any?)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.w("rokuCastRequest", "Roku cast request failed", e)
    }
}
