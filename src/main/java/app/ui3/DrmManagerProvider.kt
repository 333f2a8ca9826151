/*
 * Supplies the single DefaultDrmSessionManager given at construction to the player for every
 * MediaItem, whatever the kind value.
 */
package app.ui3

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider

class DrmManagerProvider(
    private val sessionManager: DefaultDrmSessionManager,
    private val kind: Int
) : DrmSessionManagerProvider {
    /**
     * Both branches return the same stored manager, so every kind value and every item give the
     * same result.
     */
    override fun get(item: MediaItem): DrmSessionManager {
        when (kind) {
            0 -> {
                return sessionManager
            }
            else -> {
                return sessionManager
            }
        }
    }
}
