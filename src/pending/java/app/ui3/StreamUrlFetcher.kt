/*
 * Asks the API for a catalog item's movie stream and, when a URL comes back, builds a
 * PlayerStarter on the main thread with the playback states. Any other failure writes a message
 * into errorState on the main thread, while cancellation is passed on.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchStreamUrl(
    item: CatalogItem,
    positionMs: Long,
    coroutineScope: CoroutineScope,
    player: ExoPlayer,
    playingState: MutableState<Any?>,
    context: Context,
    errorState: MutableState<Any?>
) {
    try {
        // execute() runs synchronously on the calling coroutine's thread. A null body or a null
        // streamUrl ends the call silently, with no state change.
        val response = ApiClient.service.getMovieStream(item.streamId).execute().body()
        if (response != null) {
            val url = response.streamUrl ?: return
            withContext(Dispatchers.Main) {
                PlayerStarter(
                    url,
                    positionMs,
                    coroutineScope,
                    player,
                    playingState,
                    context,
                    errorState
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being shown as an error.
        throw e
    } catch (e: Exception) {
        // Failures are reported through errorState.
        withContext(Dispatchers.Main) {
            // Falls back to toString when the exception has no message, so errorState never
            // receives null from here.
            errorState.value = e.message ?: e.toString()
        }
    }
}
