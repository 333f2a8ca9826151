package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

private suspend fun playbackRetryCoroutine(
    player: ExoPlayer,
    drmInfo: AtomicReference<Pair<String, String>>,
    isActive: MutableState<Boolean>,
    urlState: State<String?>,
    isLoading: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    autoPlay: State<Boolean>,
    selectedItemState: State<CatalogItem?>,
    retryCount: MutableState<Int>,
    errorMessage: MutableState<String>
) {
    // Retries only an active, idle autoplay session that has a URL. The checks repeat after the 3
    // s wait because state can change meanwhile.
    if (!isActive.value || urlState.value == null || isLoading.value || isBuffering.value || !autoPlay.value) return
    delay(3000)
    if (!isActive.value || urlState.value == null || isLoading.value) return
    val url = urlState.value!!
    val item = selectedItemState.value
    // Allows up to three retries. Once retryCount reaches 3, the counter resets and playback stops
    // with an error.
    if (retryCount.value < 3) {
        retryCount.value++
        isLoading.value = true
        try {
            player.stop()
            delay(2000)
            // If a new URL arrives during the pause, this retry is dropped, but finally still
            // clears isLoading.
            if (urlState.value != url) return
            player.setMediaItem(
                item?.mpdUrl?.let { mpdUrl ->
                    val kid = item?.drmKid ?: ""
                    val key = item?.drmKey ?: ""
                    drmInfo.set(Pair(kid, key))
                    MediaItem.Builder()
                        .setUri(mpdUrl)
                        .setDrmConfiguration(
                            MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build()
                        )
                        .build()
                } ?: if (item?.propioUrl != null) {
                    MediaItem.Builder()
                        .setUri(url)
                        .setMimeType("application/x-mpegURL")
                        .build()
                } else {
                    MediaItem.fromUri(url)
                }
            )
            player.prepare()
            player.play()
        } finally {
            isLoading.value = false
        }
    } else {
        retryCount.value = 0
        isLoading.value = false
        isActive.value = false
        errorMessage.value = "Intente de nuevo más tarde"
    }
}
