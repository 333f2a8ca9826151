/*
 * Plays the pending URL on the shared ExoPlayer and then clears it, so each pending URL is played
 * once. If both ids and stored IPTV credentials are present, the ids replace the credentials
 * inside the URL path. The item in indicatorFlag decides how the media is built. An MPD URL gives
 * a ClearKey DRM item and publishes its kid and key pair to complianceState. A non-null propioUrl
 * gives an HLS item, and anything else plays the URL as is.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import java.util.concurrent.atomic.AtomicReference

internal class MediaLoader(
    private val complianceState: AtomicReference<Pair<String, String>?>,
    private val player: ExoPlayer,
    private val currentUrlState: MutableState<String?>,
    private val selectedSeriesId: MutableState<String?>,
    private val selectedEpisodeId: MutableState<String?>,
    private val indicatorFlag: MutableState<CatalogItem?>,
    private val playingUrl: MutableState<String?>,
) : (String?, String?) -> Unit {

    override fun invoke(url: String?, catalogItemId: String?) {
        // Nothing happens while no URL is pending.
        var urlToPlay = currentUrlState.value ?: return
        val creds = XtreamRepository.loadIptvCredentials()
        if (url != null && catalogItemId != null && creds != null) {
            selectedSeriesId.value = url
            selectedEpisodeId.value = catalogItemId
            urlToPlay = urlToPlay.replace("/${creds.first}/${creds.second}/", "/$url/$catalogItemId/")
        }
        val current = indicatorFlag.value
        val mpdUrl = current?.mpdUrl
        val mediaItem = if (mpdUrl != null) {
            val kidHex = current?.drmKid ?: ""
            val keyHex = current?.drmKey ?: ""
            if (kidHex.isNotEmpty() && keyHex.isNotEmpty()) {
            }
            // The pair is stored for every MPD item, even when either part is empty, and it is
            // reset to null for every other item.
            complianceState.set(Pair(kidHex, keyHex))
            val builder = MediaItem.Builder().setUri(mpdUrl)
            builder.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build())
            builder.build()
        } else {
            complianceState.set(null)
            val propioUrl = current?.propioUrl
            // propioUrl only selects the HLS MIME type, and the URI is still urlToPlay.
            if (propioUrl != null) {
                MediaItem.Builder()
                    .setUri(urlToPlay)
                    .setMimeType("application/x-mpegURL")
                    .build()
            } else {
                MediaItem.fromUri(urlToPlay)
            }
        }
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
        playingUrl.value = urlToPlay
        currentUrlState.value = null
    }
}
