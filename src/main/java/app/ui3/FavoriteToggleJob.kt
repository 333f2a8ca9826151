/*
 * Toggles a catalog item's favorite status on the server first and then in the local database, and
 * flips isFav last. The current isFav value decides between removing and adding. A failed remote
 * call skips the local change and leaves the flag as it was. Any failure other than cancellation
 * shows a connection error toast on the main thread.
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun toggleFavorite(
    bearer: String,
    context: Context,
    item: String,
    selectedItem: CatalogItem,
    query: Long,
    isFav: MutableState<Boolean>,
) {
    try {
        val auth = "Bearer $bearer"
        val favDao = IptvDatabase.get(context).favoriteDao()
        val account = KvStore.getString("account_code", "") ?: ""
        // With the own backend, local rows use a fixed account key instead of the saved account
        // code, which falls back to an empty string.
        val effAccount = if (ApiClient.useOwnBackend) "global_catalog" else account
        val hasFav = isFav.value
        if (hasFav) {
            // check throws IllegalStateException on a non-success response, and the catch below
            // handles it.
            check(ApiClient.service.removeFavorite(
                auth,
                FavoriteRequest(item, selectedItem.streamId.toString(), null, null, query)
            ).execute().isSuccessful)
            favDao.removeFavorite(effAccount, selectedItem.streamId, item)
        } else {
            check(ApiClient.service.addFavorite(
                auth,
                FavoriteRequest(item, selectedItem.streamId.toString(), null, null, query)
            ).execute().isSuccessful)
            val entity = FavoriteEntity(
                effAccount,
                selectedItem.streamId,
                item,
                selectedItem.name,
                selectedItem.imageUrl,
                "0",
                "movie",
                selectedItem.rating
            )
            favDao.addFavorite(entity)
        }
        isFav.value = !isFav.value
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still ends without showing the toast.
        if (e is CancellationException) throw e
        withContext(Dispatchers.Main, ConnectionErrorToast(context, null) as suspend CoroutineScope.() -> Unit)
    }
}
