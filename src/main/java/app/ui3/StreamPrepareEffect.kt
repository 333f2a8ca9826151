package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Prepares the stream playChannel picked. The DASH manifest (mpdUrl) gets the ClearKey pair of
 * the channel; any other URL plays as given.
 */
class StreamPrepareEffect(
    private val player: ExoPlayer,
    private val drmKeysRef: AtomicReference<Any?>,
    private val prepareRequestedState: MutableState<Boolean>,
    private val streamUrlState: MutableState<String?>,
    private val stalledState: MutableState<Boolean>,
    private val externalPlaybackState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val retryCountState: MutableState<Int>,
    private val errorTextState: MutableState<String?>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!prepareRequestedState.value || externalPlaybackState.value) return
        val url = streamUrlState.value ?: return
        val item = selectedItemState.value ?: return
        val mediaItem = if (url == item.mpdUrl) {
            drmKeysRef.set(Pair(item.drmKid ?: "", item.drmKey ?: ""))
            MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_MPD)
                .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build()).build()
        } else {
            MediaItem.fromUri(url)
        }
        try {
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        } catch (e: Exception) {
            prepareRequestedState.value = false
            errorTextState.value = e.message ?: "No se pudo reproducir el canal"
        }
    }
}
