/*
 * Deletes the locally cached catalog of one account, identified by its key, from the app database.
 */
package app.ui2

import android.content.Context
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.clearCatalogForAccount

internal suspend fun clearCatalog(context: Context, accountKey: String) {
    val database = IptvDatabase.get(context)
    database.clearCatalogForAccount(accountKey)
}
