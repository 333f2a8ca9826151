/*
 * Toggles one catalog item's favorite state in three steps. First it updates the local favorite
 * table on the IO dispatcher, then the in-memory favoriteIds set and the user message, and finally
 * it queues a server request.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.data.FavoriteRequest
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FavoriteToggleCoroutine(
    context: Context,
    add: Boolean,
    item: com.zalnovia.catalog.CatalogItem,
    token: String,
    skipSync: Boolean,
    profileId: String,
    playlistId: String,
    sourceId: String,
    favoriteIds: MutableState<Set<Int>>,
    message: MutableState<String>,
    progress: MutableState<String?>
) {
    val dao = IptvDatabase.get(context).favoriteDao()
    try {
        // When add is true, the code takes the removal branch; when it is false, it adds.
        if (add) {
            withContext(Dispatchers.IO) { RemoveFavoriteTask2(dao, playlistId, item, sourceId).run() }
            favoriteIds.value = favoriteIds.value - item.streamId
            message.value = "Eliminado de favoritos"
            // Server sync needs a non-empty token and profileId and skipSync set to false. The
            // request carries the profile's last stored update time from KvStore.
            if (token.isNotEmpty() && !skipSync && profileId.isNotEmpty()) {
                val lastTs = app.ui2.KvStore.getLong("last_profile_updated_at_$profileId")
                // The request is enqueued asynchronously, so the local set and message are already
                // updated whatever the server returns.
                ApiClient.service.removeFavorite(
                    "Bearer $token",
                    FavoriteRequest(profileId = profileId, stream_vivo_id = item.streamId.toString(), updatedAt = lastTs)
                ).enqueue(ApiCallback(0))
            }
        } else {
            withContext(Dispatchers.IO) { FavoriteAddEffect(dao, playlistId, item, sourceId, progress) }
            favoriteIds.value = favoriteIds.value + item.streamId
            message.value = "Agregado a favoritos"
            if (token.isNotEmpty() && !skipSync && profileId.isNotEmpty()) {
                val lastTs = app.ui2.KvStore.getLong("last_profile_updated_at_$profileId")
                ApiClient.service.addFavorite(
                    "Bearer $token",
                    FavoriteRequest(profileId = profileId, stream_vivo_id = item.streamId.toString(), updatedAt = lastTs)
                ).enqueue(ApiCallback(0))
            }
        }
    } catch (e: Exception) {
        // Failures are ignored
        e.message
    }
}
