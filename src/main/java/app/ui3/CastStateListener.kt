/*
 * Keeps Compose state in step with Cast connection changes for a local ExoPlayer. Each callback
 * records whether any Cast device is available. On a new connection it marks casting, pauses the
 * local player and fills the catalog item and URL from the receiver's current media, but only
 * where they are still empty. On disconnect it clears only the casting flag and does not resume
 * the local player.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.zalnovia.catalog.CatalogItem

class PlayerCastStateListener(
    private val castContext: CastContext?,
    private val player: ExoPlayer,
    private val isCastAvailable: MutableState<Boolean>,
    private val isCasting: MutableState<Boolean>,
    private val currentCatalogItem: MutableState<CatalogItem?>,
    private val currentUrl: MutableState<String?>
) : CastStateListener {

    override fun onCastStateChanged(castState: Int) {
        isCastAvailable.value = castState != CastState.NO_DEVICES_AVAILABLE
        // The casting check stops repeated CONNECTED callbacks from pausing and filling again.
        if (castState == CastState.CONNECTED && !isCasting.value) {
            val session = castContext?.sessionManager?.currentCastSession
            if (session != null) {
                isCasting.value = true
                player.pause()
                // Try to get current media info from receiver
                val metadata = session.remoteMediaClient?.mediaInfo?.metadata
                val titleFromCast = metadata?.getString("com.google.android.gms.cast.metadata.TITLE")
                val contentId = session.remoteMediaClient?.mediaInfo?.contentId
                // Update title if we got one from the cast device
                if (titleFromCast != null && currentCatalogItem.value == null) {
                    // The item is built only from the receiver's title and content ID, and an item
                    // that is already set is never replaced.
                    currentCatalogItem.value = CatalogItem(-1, titleFromCast, null, contentId, null, null)
                }
                if (contentId != null && currentUrl.value == null) {
                    currentUrl.value = contentId
                }
            }
        } else if (castState == CastState.NOT_CONNECTED && isCasting.value) {
            isCasting.value = false
        }
    }
}
