/*
 * Either consumes an update result left in SyncManager or starts a sync check. When syncRunning is
 * set, it clears that flag and the stored latestApk and may publish the APK to updateState.
 * Otherwise it loads the token and credentials and runs syncCheckCoroutine2 on the IO dispatcher.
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

suspend fun UpdateCheckCoroutine(
    forceRefresh: Boolean,
    userId: String,
    appContext: Context,
    updateState: MutableState<VersionApkDto?>,
    onCompleted: ComposeAction
) {
	val pending = SyncManager.syncRunning
	if (pending) {
		SyncManager.syncRunning = false
		val latestApk = SyncManager.latestApk
		if (latestApk != null) {
			// The APK is cleared before the version check, so it is handled at most once, even if
			// the package lookup throws.
			SyncManager.latestApk = null
			try {
				val versionName = appContext.packageManager
					.getPackageInfo(appContext.packageName, 0).versionName
				// Offer the update only when the published version is newer
				if (compareVersions(versionName ?: "0.0.0", latestApk.version) > 0) {
					updateState.value = latestApk
				}
			} catch (e: Exception) {
				// ignored
			}
		}
	} else {
		val storedToken = KvStore.getString("token", "")
		val token = storedToken ?: ""
		// If there are no credentials, the call ends without syncing.
		val credentials = XtreamRepository.loadIptvCredentials() ?: return
		val useOwnBackend = ApiClient.useOwnBackend
		val catalog = if (useOwnBackend) "global_catalog" else credentials.second
		// A forced refresh, an empty token or an empty userId skips the sync; onCompleted is only
		// passed on here, so it is not reached in those cases.
		if (!forceRefresh && token.isNotEmpty() && userId.isNotEmpty()) {
			withContext(Dispatchers.IO) { syncCheckCoroutine2(userId, appContext, catalog, onCompleted, updateState) }
		}
	}
}
