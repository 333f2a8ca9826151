package app.ui2

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the startup sync: a full Xtream catalog sync, or a profile sync check against the own backend. */
internal class SyncCheckRunner(
    val context: Context,
    val playlistId: String,
) {
    suspend fun run() {
        try {
            // Passes true, so the Xtream path always runs a full sync, and its result is ignored.
            // Rows are keyed by the panel username, the key the screens read with.
            if (!ApiClient.useOwnBackend) {
                withContext(Dispatchers.IO) {
                    XtreamSyncCheck(true, context, XtreamRepository.loadIptvCredentials()?.second ?: playlistId).run()
                }
                return
            }
            val profileId = KvStore.store.decodeString("profile_id", "") ?: ""
            // With no profile this returns before the migration flag is cleared.
            if (profileId.isEmpty()) return
            val response = ApiClient.service.checkSync(profileId).execute()
            if (response.isSuccessful && response.body() != null) {
                // The general sync runs before the account sync, both tagged "splash".
                SyncManager.runSyncWithResponse(context, playlistId, response.body()!!, "splash")
                SyncManager.syncAccount(context, playlistId, profileId, response.body()!!, "splash")
            }
            // The migration flag is cleared even when the response failed or had no body.
            KvStore.store.remove("needs_full_sync_after_migration")
        } catch (_: Exception) {
        }
    }
}
