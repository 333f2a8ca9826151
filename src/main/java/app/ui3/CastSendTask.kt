package app.ui3

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Sends the live channel [item] at [url] to the connected Chromecast (when a Cast session is active) and
 * reports the outcome in [castStatusState]. The last argument is the unused continuation slot the
 * callers still pass.
 */
internal class CastSendTask(
    private val url: String,
    private val context: Context,
    private val item: CatalogItem,
    private val token: String,
    private val profileId: String,
    private val androidId: String,
    private val scope: CoroutineScope,
    private val castStatusState: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val session = try {
            CastContext.getSharedInstance(context).sessionManager.currentCastSession
        } catch (e: Exception) {
            null
        }
        castStatusState.value =
            if (loadOnCastSession(session, url, item.name, item.imageUrl, live = true)) "Reproduciendo en Chromecast"
            else "No hay un Chromecast conectado"
    }
}

/**
 * Loads [url] on the receiver of a connected [session] and starts it; false when there is no
 * connected session, from [startMs]. Without a [contentType] it follows the URL (DASH, HLS, MPEG-TS,
 * else MP4).
 */
internal fun loadOnCastSession(session: CastSession?, url: String, title: String, imageUrl: String?, live: Boolean, customData: JSONObject? = null, contentType: String? = null, startMs: Long = 0L): Boolean {
    val client = session?.takeIf { it.isConnected }?.remoteMediaClient ?: return false
    val metadata = MediaMetadata(if (live) MediaMetadata.MEDIA_TYPE_GENERIC else MediaMetadata.MEDIA_TYPE_MOVIE)
    metadata.putString(MediaMetadata.KEY_TITLE, title)
    if (!imageUrl.isNullOrEmpty()) metadata.addImage(WebImage(Uri.parse(imageUrl)))
    val type = contentType ?: when {
        url.contains(".mpd") -> "application/dash+xml"
        url.contains(".m3u8") -> "application/x-mpegURL"
        url.contains(".ts") -> "video/mp2t"
        else -> "video/mp4"
    }
    val info = MediaInfo.Builder(url)
        .setStreamType(if (live) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType(type)
        .setMetadata(metadata)
        .build()
    client.load(MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(true).setCurrentTime(startMs).setCustomData(customData).build())
    return true
}
