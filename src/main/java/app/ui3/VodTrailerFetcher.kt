/*
 * Fills in a missing YouTube trailer on the shared vodInfo state by running FetchTrailerAction on
 * the IO dispatcher. fetch returns early when the trailer is already shown, the own backend is
 * off, vodInfo is null, or the trailer is already non-blank. Otherwise isFetching stays true for
 * the whole retry loop and is reset in finally, even on cancellation.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class VodTrailerFetcher(
    private val isTrailerShown: MutableState<Boolean>,
    private val vodInfo: MutableState<XtreamVodInfo?>,
    private val isFetching: MutableState<Boolean>,
    private val item: CatalogItem,
    private val titleQuery: String,
) {

    /**
     * Fetches the YouTube trailer when the VOD info has none. Makes up to 2 attempts,
     * waiting 2 seconds before each, and stops as soon as a trailer is present.
     */
    suspend fun fetch() {
        val skip = isTrailerShown.value
        if (skip) return

        val useBackend = ApiClient.useOwnBackend
        if (!useBackend) return

        val info = vodInfo.value
        if (info == null) return

        val hasTrailer = info.youtubeTrailer
        if (hasTrailer != null && !hasTrailer.isBlank()) {
            return
        }

        isFetching.value = true
        try {
            val maxAttempts = 3
            val retryDelay = 2000L
            // 1 until 3 runs attempts 1 and 2, which means at most two fetches and 4 seconds of
            // waiting.
            for (attempt in 1 until maxAttempts) {
                delay(retryDelay)
                // vodInfo is read again after each delay, so a trailer set elsewhere during the
                // wait ends the loop.
                val current = vodInfo.value
                val trailer = current?.youtubeTrailer
                val hasTrailer = trailer
                if (hasTrailer != null && !hasTrailer.isBlank()) {
                    break
                }
                try {
                    val result = withContext(Dispatchers.IO, FetchTrailerAction(item, titleQuery, null) as suspend CoroutineScope.() -> String?)
                    // A null result counts as a miss and moves on to the next attempt. A non-null
                    // result is copied into vodInfo and ends the loop.
                    if (result != null) {
                        val old = vodInfo.value!!
                        vodInfo.value = old.copy(youtubeTrailer = result)
                        break
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // retry
                }
            }
        } finally {
            isFetching.value = false
        }
    }
}
