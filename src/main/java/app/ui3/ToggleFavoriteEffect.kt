/*
 * Toggles a series item's favorite status on the server and in the local favorites table, then
 * flips isFavorite to match. The current isFavorite value sets the direction: true removes and
 * false adds. The remote call runs first. If it or the database call throws, the exception is
 * caught and isFavorite keeps its old value.
 */
package app.ui3

import android.content.Context
import app.ui2.KvStore
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.FavoriteRequest
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase

private data class ToggleFavoriteEffect(
    private val token: String,
    private val context: Context,
    private val accountCode: String,
    private val item: CatalogItem,
    private val seriesId: Long,
    private val isFavorite: MutableState<Boolean>
) {
    suspend fun invoke() {
        val bearer = "Bearer $token"
        try {
            val dao = IptvDatabase.get(context).favoriteDao()
            val code = KvStore.getString("account_code", "") ?: ""
            // In own-backend mode, local rows use the fixed "global_catalog" key. Otherwise they
            // use the stored account code, which can differ from the accountCode parameter sent as
            // profileId.
            val sourceKey = if (ApiClient.useOwnBackend) "global_catalog" else code
            if (isFavorite.value) {
                ApiClient.service.removeFavorite(bearer, FavoriteRequest(profileId = accountCode, series_id = item.streamId.toString(), updatedAt = seriesId)).execute()
                dao.removeFavorite(sourceKey, item.streamId, accountCode)
            } else {
                ApiClient.service.addFavorite(bearer, FavoriteRequest(profileId = accountCode, series_id = item.streamId.toString(), updatedAt = seriesId)).execute()
                dao.addFavorite(FavoriteEntity(accountKey = sourceKey, streamId = item.streamId, profileId = accountCode, name = item.name, imageUrl = item.imageUrl, categoryId = "0", contentType = "series", rating = item.rating))
            }
            isFavorite.value = !isFavorite.value
        } catch (e: Exception) {
            val errorMsg = e.message
        }
    }
}
