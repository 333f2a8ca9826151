/*
 * Loads a movie's favorite flag and saved playback position from the local database into Compose
 * state holders. The favorite lookup uses the shared catalog id when the own backend is active. It
 * is skipped when the source id is empty. The watch state is written only when a row exists, so an
 * earlier value is otherwise kept.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase

class WatchStateLoader10(
    private val context:     android.content.Context,
    private val sourceId:    String,
    private val item:        CatalogItem,
    private val streamKey:   String,
    private val favoriteFlag: androidx.compose.runtime.MutableState<Boolean?>,
    private val watchStateOut: androidx.compose.runtime.MutableState<WatchStateDto?>
) {
    suspend fun load() {
        val db    = IptvDatabase.get(context)
        val srcId = if (ApiClient.useOwnBackend) "global_catalog" else sourceId
        if (sourceId.isNotEmpty())
            favoriteFlag.value = db.favoriteDao().isFavorite(srcId, item.streamId, streamKey)
        // Looked up by stream key, the stream id as a string, and the content type "movie".
        val local = db.watchStateDao().getWatchState(streamKey, item.streamId.toString(), "movie")
        if (local != null)
            watchStateOut.value = WatchStateDto(
                contentId  = local.contentId,
                positionMs = local.positionMs,
                durationMs = local.durationMs,
                updatedAt  = local.updatedAt,
            )
    }
}
