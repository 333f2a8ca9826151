package app.ui3

import android.util.Log
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RokuCastCoroutine(deviceIp: String, deviceName: String, mediaUrl: String, subtitleHolder: Triple<String, String, String>?, item: CatalogItem, title: String) {
    // Cancellation is passed on; any other failure is logged and goes no further, as the callers
    // launch this with no handler.
    try {
        // Only the second element of the subtitle pair is sent. It is null when there are no
        // subtitles.
        val request = RokuCastRequest(deviceIp, deviceName, mediaUrl, subtitleHolder?.second, item.streamId.toString())
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, RokuCastCall(title, request, null) as suspend CoroutineScope.() -> Any?)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.w("RokuCastCoroutine", "Roku cast request failed", e)
    }
}
