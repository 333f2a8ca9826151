/*
 * Runs the account sync check for the token. A successful body is handed to SyncManager to sync
 * the account and start syncing. Then the installed version name is compared with the server's
 * version, and if the comparison is positive the server's version is published to the shared state
 * on the main thread.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.SyncManager
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VersionApkDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun syncCheckCoroutine(
    token: String,
    context: Context,
    androidId: String,
    onAccountDeleted: () -> Unit,
    updateAvailable: MutableState<VersionApkDto?>
) {
    try {
        val resp = ApiClient.service.checkSync(token).execute()
        // A 403 is checked before isSuccessful, so it calls the deletion callback on the main
        // thread instead of returning silently.
        if (resp.code() == 403) {
            withContext(Dispatchers.Main) { onAccountDeleted() }
            return
        }
        if (!resp.isSuccessful) return
        val body = resp.body() ?: return
        SyncManager.syncAccount(context, androidId, token, body, "inicio")
        SyncManager.startSync(context, androidId, body)
        val vApk = body.versionApk
        if (vApk != null) {
            try {
                val current = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName ?: "0.0.0"
                if (compareVersions(current, vApk.version) > 0) {
                    withContext(Dispatchers.Main) { updateAvailable.value = vApk }
                }
            } catch (_: Exception) {}
        }
    } catch (e: Exception) {
        e.message
    }
}
