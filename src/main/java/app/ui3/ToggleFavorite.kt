package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.ApiClient

/**
 * Toggles a favorite (full REST + local DB).
 */
suspend fun ToggleFavorite(token: String, context: Context, streamId: String, item: com.zalnovia.catalog.CatalogItem, effectiveProfileId: Long, isFavorite: MutableState<Boolean>) {
    try {
        val authHeader = "Bearer $token"
        val favDao = com.zalnovia.data.local.IptvDatabase.get(context).favoriteDao()
        val accountCode = KvStore.getString("account_code", "") ?: ""
        // With the own backend, every account shares the "global_catalog" key instead of its
        // account code.
        val key = if (ApiClient.useOwnBackend) "global_catalog" else accountCode

        // The REST call runs before the local write, so a throwing or refused request leaves the database
        // untouched.
        if (isFavorite.value) {
            // Remove fav (REST + local)
            if (!ApiClient.service.removeFavorite(authHeader, com.zalnovia.data.FavoriteRequest(streamId, item.streamId.toString(), updatedAt = effectiveProfileId)).execute().isSuccessful) return
            favDao.removeFavorite(key, item.streamId, streamId)
        } else {
            // Add fav (REST + local)
            if (!ApiClient.service.addFavorite(authHeader, com.zalnovia.data.FavoriteRequest(streamId, item.streamId.toString(), updatedAt = effectiveProfileId)).execute().isSuccessful) return
            favDao.addFavorite(com.zalnovia.data.local.FavoriteEntity(key, item.streamId, streamId, item.name, item.imageUrl, "0", "movie", item.rating))
        }
        // Flips only after both writes return; any exception is swallowed and leaves the flag
        // unchanged.
        isFavorite.value = !isFavorite.value
    } catch (e: Exception) {
        // Silently fail
    }
}
