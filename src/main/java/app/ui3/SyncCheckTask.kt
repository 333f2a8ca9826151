/*
 * Checks a sync key against the API and, on a successful response with a body, applies the result
 * through SyncManager. A 403 response runs onDone on the main thread and stops. Any exception is
 * caught and dropped, so run never throws to its caller.
 */
package app.ui3

import com.zalnovia.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.SyncManager

private class SyncCheckTask(
    private val listener:    ProfileHomeViewModel,
    private val syncKey:     String,
    private val context:     android.content.Context,
    private val userId:      String,
    private val onDone:    () -> Unit,
    private val notifyOnSync: Boolean
) {
    private var syncResult: com.zalnovia.data.SyncCheckResponse? = null

    suspend fun run() {
        try {
            // execute() blocks, so this runs on whatever dispatcher the caller's coroutine uses.
            val res = ApiClient.service.checkSync(syncKey).execute()
            if (res.code() == 403) {
                withContext(Dispatchers.Main) { onDone() }
                return
            }
            if (res.isSuccessful && res.body() != null) {
                syncResult = res.body()
                SyncManager.syncAccount(context, userId, syncKey, syncResult!!, "vivo")
                // The profile is reloaded only when this run returns true, with the notify flag
                // passed through.
                if (SyncManager.runSyncWithResponse(context, userId, syncResult!!, "vivo"))
                    listener.reloadProfile(syncKey, notifyOnSync, true)
            }
        } catch (e: Exception) { e.message }
    }
}
