/*
 * Asks the server for sync status, applies a successful response through SyncManager and, if the
 * sync reports it finished, runs SourceSwitcher on the main thread. A 403 response calls
 * onForbidden on the main thread instead.
 */
package app.ui3

import android.content.Context
import app.ui2.SyncManager
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Check sync status
suspend fun syncCheckAction(
    sessionManager: ProfileHomeViewModel,
    sessionToken: String,
    context: Context,
    profileId: String,
    onForbidden: () -> Unit,
    foo: Boolean,
) {
    // Any exception ends the call without being rethrown.
    try {
        // execute() blocks the calling thread until the response arrives, so callers should not
        // run this on the main thread.
        val response = ApiClient.service.checkSync(sessionToken).execute()
        if (response.code() != 403) {
            // Non-403 failures and empty bodies fall through with no action.
            if (response.isSuccessful && response.body() != null) {
                val syncResponse = response.body()!!
                // syncAccount runs before runSyncWithResponse, and both receive the same response.
                SyncManager.syncAccount(context, profileId, sessionToken, syncResponse, "vivo")
                val finished = SyncManager.runSyncWithResponse(context, profileId, syncResponse, "vivo")
                if (finished) {
                    // The cast lets SourceSwitcher run as the withContext block on the main
                    // dispatcher.
                    @Suppress("UNCHECKED_CAST") withContext(Dispatchers.Main, SourceSwitcher(sessionManager, sessionToken, foo, null) as suspend CoroutineScope.() -> Any?)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                onForbidden()
            }
        }
    } catch (e: Exception) {
        e.message
    }
}
