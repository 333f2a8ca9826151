/*
 * Toggles a catalog item's favorite status on the server and in the local favorites table, then
 * inverts the Compose state. The current isFavorite value decides whether the item is removed or
 * added. The state flips only after both the request and the database write have finished.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.FavoriteRequest
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase

suspend fun toggleFavoriteCoroutine(token:String, context: Context,
  accountCode: String,
  item: CatalogItem,
  userId: Long,
  isFavorite: MutableState<Boolean>) {
    // Any exception skips the final flip, so isFavorite keeps its old value.
    try {
        val authHeader = "Bearer $token"
        val db = IptvDatabase.get(context)
        val dao = db.favoriteDao()
        val currentAccountCode = KvStore.getString("account_code", "") ?: ""
        // Local rows are keyed by "global_catalog" when the app uses its own backend. Otherwise
        // they are keyed by the stored "account_code" value.
        val backendKey = if (ApiClient.useOwnBackend) "global_catalog" else currentAccountCode
        val wasFavorite = isFavorite.value
        if (wasFavorite) {
            // execute() runs the request synchronously, so this call blocks until the server
            // responds.
            ApiClient.service.removeFavorite(authHeader, FavoriteRequest(accountCode, null, item.streamId.toString(), updatedAt = userId)).execute()
            dao.removeFavorite(backendKey, item.streamId, accountCode)
        } else {
            ApiClient.service.addFavorite(authHeader, FavoriteRequest(accountCode, null, item.streamId.toString(), updatedAt = userId)).execute()
            dao.addFavorite(FavoriteEntity(backendKey, item.streamId, accountCode,
              item.name, item.imageUrl, "0", "series", item.rating))
        }
        isFavorite.value = !isFavorite.value
    } catch (_: Exception) {}
}
