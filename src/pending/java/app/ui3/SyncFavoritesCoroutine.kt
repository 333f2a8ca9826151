/*
 * Checks a playlist's sync data over the API and hands the body to SyncManager under the
 * "favorites" label, then reaches SyncStatusUpdater with the status state on the main dispatcher.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.SyncManager
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncFavoritesCoroutine(
    private val playlistId: String,
    private val context: Context,
    private val userId: String,
    private val statusText: MutableState<String>,
) : SuspendAction {
    override suspend operator fun invoke() {
        try {
            // execute() is a blocking Retrofit call and no dispatcher switch happens first, so it
            // waits on whatever thread the caller runs on.
            val response = ApiClient.service.checkSync(playlistId).execute()
            // Non-2xx responses and empty bodies are skipped with no status change here.
            if (response.isSuccessful && response.body() != null) {
                SyncManager.syncAccount(
                    context = context,
                    accountId = userId,
                    childId = playlistId,
                    response = response.body()!!,
                    label = "favorites",
                )
            }
        } catch (e: Exception) {
            e.message
        } finally {
            // The finally block runs on every path, whether the sync ran, was skipped or threw.
            withContext(Dispatchers.Main) { SyncStatusUpdater(statusText) }
        }
    }
}
