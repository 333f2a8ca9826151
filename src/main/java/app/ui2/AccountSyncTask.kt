/*
 * Runs SyncManager.refreshData for the captured context and account code as a suspend lambda that
 * ignores its scope.
 */
package app.ui2

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class AccountSyncTask(
    private val context: Context,
    private val accountCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        SyncManager.refreshData(context, accountCode)
    }
}
