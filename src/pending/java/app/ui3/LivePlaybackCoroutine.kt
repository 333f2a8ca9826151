/*
 * Retries a live channel after a pause. It proceeds only when playback is active, an item is
 * selected, no switch or pending load is underway and hasNext is set. It then waits three seconds,
 * stops the player and reloads the same item. Each attempt updates the retry counter through
 * ComposeHelpers.incrementRetry. Once the counter reaches three, it resets the counter, turns
 * playback off and posts an error message instead. isSwitching marks the reload window and is
 * handed to setFlagState with false in a finally block, so early returns and exceptions still
 * release it.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.xtream.XtreamServerInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class LivePlaybackCoroutine(
    private val player: ExoPlayer,
    private val drmKeysRef: AtomicReference<Pair<String, String>?>,
    private val isActive: MutableState<Boolean>,
    private val currentItemState: MutableState<CatalogItem?>,
    private val isSwitching: MutableState<Boolean>,
    private val isPending: MutableState<Boolean>,
    private val hasNext: MutableState<Boolean>,
    private val retryAttemptState: MutableState<Int>,
    private val serverInfoState: MutableState<XtreamServerInfo?>,
    private val errorState: MutableState<String?>,
) {
    suspend operator fun invoke() {
        if (!isActive.value || currentItemState.value == null || isSwitching.value || isPending.value || !hasNext.value) return
        delay(3000)
        // Checked again after the wait because the shared states can change during the delay.
        // Pending and hasNext are not checked a second time.
        if (!isActive.value || currentItemState.value == null || isSwitching.value) return
        retryAttemptState.value
        val item = currentItemState.value!!
        // Give up after three failed retries
        if (retryAttemptState.value >= 3) {
            retryAttemptState.value = 0
            isSwitching.value = false
            isActive.value = false
            errorState.value = "Canal no disponible"
            return
        }
        ComposeHelpers.incrementRetry(retryAttemptState.value, 1, retryAttemptState)
        isSwitching.value = true
        try {
            player.stop()
            delay(1000)
            // Only reload if the same channel is still selected
            val currentItem = currentItemState.value
            if (currentItem == null || currentItem.streamId != item.streamId) return
            val creds = withContext(Dispatchers.IO, PlaybackSuspendBlock(2)) ?: return
            val mpdUrl = item.mpdUrl
            // Sources are tried in this order. First an MPD URL with ClearKey DRM, whose key pair
            // is published through drmKeysRef with empty strings for missing parts. Then a direct
            // HLS URL. Finally a URL resolved from server info and the loaded credentials.
            val mediaItem = if (mpdUrl != null) {
                val keyA = item.drmKid ?: ""
                val keyB = item.drmKey ?: ""
                drmKeysRef.set(Pair(keyA, keyB))
                MediaItem.Builder().setUri(mpdUrl).setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build()).build()
            } else if (item.propioUrl != null) {
                MediaItem.Builder().setUri(item.propioUrl!!).setMimeType("application/x-mpegURL").build()
            } else {
                val url = CatalogRepository.resolveLivePlayUrl(serverInfoState.value, creds.second, creds.third, item, creds.first)
                if (url == null) return
                MediaItem.fromUri(url)
            }
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        } finally {
            setFlagState(isSwitching, false)
        }
    }
}
