/*
 * Runs a one-time full sync after migration. It acts only in MAIN mode, with no sync running and
 * the migration flag set. It clears the flag, refreshes the stored account on the IO dispatcher,
 * counts the attempt and toggles isSyncing around the refresh.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MigrationSyncTask(
    private val appMode: MutableState<AppState>,
    private val isSyncing: MutableState<Boolean>,
    private val context: Context,
    private val syncAttempts: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (appMode.value == AppState.MAIN) {
            if (!isSyncing.value) {
                if (KvStore.store.decodeBool("needs_full_sync_after_migration")) {
                    // Removing the flag before syncing means later invocations skip the sync even
                    // if this one fails.
                    KvStore.store.remove("needs_full_sync_after_migration")
                    // A missing key and a null stored value both fall back to anonymous.
                    val store = KvStore.getString("account_code", "anonymous") ?: "anonymous"
                    isSyncing.value = true
                    withContext(Dispatchers.IO, AccountSyncTask(context, store))
                    syncAttempts.value = syncAttempts.value + 1
                    isSyncing.value = false
                }
            }
        }
    }
}
