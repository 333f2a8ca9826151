/*
 * Takes the pending stream URL, optionally rewrites its credential path segments, builds a media
 * item and starts playback on the shared ExoPlayer. When the catalog item has an mpdUrl, that URL
 * plays with ClearKey DRM and the kid/key pair is published through drmHolder. Otherwise drmHolder
 * is cleared and the rewritten URL plays, typed as HLS when propioUrl is set. Finally playingUrl
 * records the URL and pendingUrl is cleared, so each pending URL is consumed once.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function2

class PlayerUrlUpdater(
    private val drmHolder: AtomicReference<Pair<String, String>?>,
    private val player: ExoPlayer,
    private val pendingUrl: MutableState<String?>,
    private val username: MutableState<String?>,
    private val password: MutableState<String?>,
    private val catalogItem: MutableState<CatalogItem?>,
    private val playingUrl: MutableState<String?>
) : Function2<String?, String?, Unit> {
    override operator fun invoke(newUsername: String?, newPassword: String?) {
        // With no pending URL the call does nothing, so credentials are not stored either.
        var url = pendingUrl.value ?: return
        var creds = XtreamRepository.loadIptvCredentials()

        var replaced = url
        // Swap the stored credentials in the stream path for the new ones
        if (newUsername != null && newPassword != null && creds != null) {
            username.value = newUsername
            password.value = newPassword
            // The old prefix is built from the second and third parts of the loaded credentials.
            // For example, stored a/b and new c/d turn .../a/b/12.ts into .../c/d/12.ts, replacing
            // every occurrence.
            var oldPrefix = "/${creds.second}/${creds.third}/"
            var newPrefix = "/$newUsername/$newPassword/"
            replaced = url.replace(oldPrefix, newPrefix)
        }
        if (newUsername == null && creds != null) {
            val storedUsername = creds.second
        }

        var catalog = catalogItem.value
        var mediaItem = if (catalog?.mpdUrl != null) {
            // Clear-key id and key for the DRM session
            drmHolder.set(Pair(catalog?.drmKid ?: "", catalog?.drmKey ?: ""))
            MediaItem.Builder()
                .setUri(catalog.mpdUrl)
                .setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build()
                )
                .build()
        } else {
            drmHolder.set(null)
            if (catalog?.propioUrl != null) {
                MediaItem.Builder()
                    .setUri(replaced)
                    .setMimeType("application/x-mpegURL")
                    .build()
            } else {
                MediaItem.fromUri(replaced)
            }
        }

        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
        // On the mpd branch this still stores the rewritten pending URL, not catalog.mpdUrl.
        playingUrl.value = replaced
        pendingUrl.value = null
    }
}
