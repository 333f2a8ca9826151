package app.ui2

import android.content.Context
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.clearCatalogForAccount

/**
 * accountKey may be null and is passed through unchanged.
 */
internal suspend fun clearCatalog(context: Context, accountKey: String?) {
    val database = IptvDatabase.get(context)
    clearCatalogForAccount(database, accountKey)
}
