/*
 * Takes one of two paths based on the shared SyncManager state. If syncRunning is set, it clears
 * that flag and consumes any cached latest APK, offering it when compareVersions(installed,
 * apk.version) is positive. Otherwise it runs syncCheckCoroutine on the IO dispatcher.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VersionApkDto
import com.zalnovia.xtream.XtreamRepository
import app.ui2.KvStore
import app.ui2.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun VersionCheckEffect(
    useSafeAreaPadding: Boolean,
    currentUsername: String,
    appContext: Context,
    versionApkState: MutableState<VersionApkDto?>,
    onSubscriptionExpired: () -> Unit,
) {
    if (SyncManager.syncRunning) {
        SyncManager.syncRunning = false
        val apk = SyncManager.latestApk
        if (apk != null) {
            SyncManager.latestApk = null
            try {
                val installed = appContext.packageManager
                    .getPackageInfo(appContext.packageName, 0).versionName ?: "0.0.0"
                // A missing versionName falls back to "0.0.0", and any exception leaves
                // versionApkState unchanged.
                if (compareVersions(installed, apk.version) > 0) {
                    versionApkState.value = apk
                }
            } catch (_: Exception) {}
        }
    } else {
        val savedToken = KvStore.getString("token", "") ?: ""
        // Returns with nothing done when no stored credentials exist, and only the second value is
        // used.
        val (_, ownerId) = XtreamRepository.loadIptvCredentials() ?: return
        val xtream = if (ApiClient.useOwnBackend) "global_catalog" else ownerId
        // Skips the check when safe-area padding is in use or when the saved token or the username
        // is empty.
        if (!useSafeAreaPadding && savedToken.isNotEmpty() && currentUsername.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                syncCheckCoroutine(currentUsername, appContext, xtream, onSubscriptionExpired, versionApkState)
            }
        }
    }
}
