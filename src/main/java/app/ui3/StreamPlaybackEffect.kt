/*
 * Looks up a movie stream URL for a catalog item and, on success, passes it to
 * SaveWatchPositionLambda on the main thread. A missing URL or any thrown exception instead ends
 * loading and sets an error message.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun StreamPlaybackEffect(
    autoplayStart: Long,
    externalScope: CoroutineScope,
    context: Context,
    isLoading: MutableState<Boolean>,
    playbackError: MutableState<String?>,
    retryCount: MutableState<Int>,
    exoPlayer: ExoPlayer,
    vodItem: CatalogItem
) {
    try {
        // The synchronous execute() blocks the calling thread until the response arrives, and a
        // null body gives a null URL.
        val streamUrl = ApiClient.service.getMovieStream(vodItem.streamId).execute().body()?.streamUrl
        if (streamUrl != null) {
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                (SaveWatchPositionLambda(streamUrl, autoplayStart, externalScope, vodItem, exoPlayer, isLoading, context, playbackError, retryCount, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)(this)
            }
        } else {
            isLoading.value = false
            playbackError.value = "No se pudo obtener el stream"
        }
    } catch (e: Exception) {
        isLoading.value = false
        // Uses the fixed message when the exception carries none.
        playbackError.value = e.message ?: "No se pudo obtener el stream"
    }
}
