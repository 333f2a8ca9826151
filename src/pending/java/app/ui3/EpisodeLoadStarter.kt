/*
 * Raises the loading flag on the caller's thread, then runs SyncFavoritesCoroutine on the IO
 * dispatcher; this function itself never clears the flag.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startEpisodeLoad(
    loadingFlag: MutableState<Boolean>,
    seriesId: String,
    context: Context,
    episodeId: String
) {
    loadingFlag.value = true
    withContext(Dispatchers.IO) {
        SyncFavoritesCoroutine(context, loadingFlag, seriesId, episodeId)
    }
}
