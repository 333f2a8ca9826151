/*
 * Retries fetching a YouTube trailer for a movie whose own-backend details arrived without one,
 * and writes any trailer found into vodInfo. It does nothing if isChecked is already true, on the
 * Xtream path, or before vodInfo is loaded. isLoadingTrailer stays true while the retries run.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun TrailerLoader(
    isChecked: State<Boolean>,
    vodInfo: MutableState<XtreamVodInfo?>,
    isLoadingTrailer: MutableState<Boolean>,
    item: CatalogItem,
    id: String
) {
    if (isChecked.value) return
    if (ApiClient.useOwnBackend && vodInfo.value != null) {

        val hasTrailer = vodInfo.value?.youtubeTrailer?.let { !it.isBlank() } ?: false
        if (!hasTrailer) {
            isLoadingTrailer.value = true
            // Up to two attempts, each after a two-second wait
            for (attempt in 1 until 3) {
                delay(2000)
                // Another writer may fill the trailer during the wait, so the fetch is skipped in
                // that case.
                if (vodInfo.value?.youtubeTrailer?.let { !it.isBlank() } == true) break
                try {
                    val res = withContext(Dispatchers.IO, FetchTrailerAction(item, id, null) as suspend kotlinx.coroutines.CoroutineScope.() -> String?)
                    // A null result just moves on to the next attempt.
                    if (res != null) {
                        vodInfo.value = vodInfo.value!!.copy(youtubeTrailer = res)
                        break
                    }
                } catch (e: Exception) {
                    // Failures are swallowed so the next attempt still runs.
                    e.message
                }
            }
            // Cleared whether or not a trailer was found.
            isLoadingTrailer.value = false
        }
    }
}
