/*
 * Runs the sync check on the caller's coroutine, then passes the response body to SyncManager to
 * sync the account and start syncing, and finally compares app versions. The UI hears of results
 * only through onForbidden and updateState, and both are set on the main dispatcher.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VersionApkDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.SyncManager

/** Checks the sync state for [syncKey], applies it and offers an update when the server reports a newer APK. */
internal suspend fun syncCheckCoroutine2(
    syncKey: String,
    context: Context,
    token: String,
    onForbidden: () -> Unit,
    updateState: MutableState<VersionApkDto?>,
) {
    try {
        // execute() blocks the current thread until the response arrives.
        val resp = ApiClient.service.checkSync(syncKey).execute()
        if (resp.code() == 403) {
            withContext(Dispatchers.Main) { onForbidden() }
            return
        }
        if (resp.isSuccessful) {
            // A successful response with no body ends the check without syncing.
            val body = resp.body() ?: return
            SyncManager.syncAccount(context, token, syncKey, body, "inicio")
            SyncManager.startSync(context, token, body)
            val ver = body.versionApk ?: return
            try {
                val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                // An update is offered only when compareVersions returns a positive value; a
                // missing installed version name is compared as 0.0.0.
                if (compareVersions(current ?: "0.0.0", ver.version) > 0) {
                    withContext(Dispatchers.Main) { updateState.value = ver }
                }
            } catch (e: Exception) {
                // A failed version check is ignored.
            }
        }
    } catch (e: Exception) {
        e.message
    }
}
