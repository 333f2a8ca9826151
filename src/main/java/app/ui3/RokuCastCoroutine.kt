package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.RokuCastRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RokuCastCoroutine(deviceIp: String, deviceName: String, mediaUrl: String, subtitleHolder: Triple<String, String, String>?, item: CatalogItem, title: String) {
    // Any failure is swallowed, so the caller gets no signal that the cast failed.
    try {
        // Only the second element of the subtitle pair is sent. It is null when there are no
        // subtitles.
        val request = RokuCastRequest(deviceIp, deviceName, mediaUrl, subtitleHolder?.second, item.streamId.toString())
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, RokuCastCall(title, request, null) as suspend CoroutineScope.() -> Any?)
    } catch (_: Exception) {
    }
}
