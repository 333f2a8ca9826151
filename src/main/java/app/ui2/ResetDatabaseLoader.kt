/*
 * Wipes the local database, then refreshes data for the given account code, in that order.
 */
package app.ui2

import android.content.Context
import com.zalnovia.data.local.IptvDatabase

internal class ResetDatabaseLoader(private val context: Context, private val accountCode: String) {
    suspend fun load() {
        IptvDatabase.reset(context)
        SyncManager.refreshData(context, accountCode)
    }
}
