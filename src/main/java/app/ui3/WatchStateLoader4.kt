/*
 * Looks up the saved movie playback state for one profile and catalog item in the local database.
 * When a row exists, it copies the row field by field into a WatchStateDto held in Compose state.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

private suspend fun WatchStateLoader4(
    context: Context,
    profileId: String,
    item: CatalogItem,
    result: MutableState<WatchStateDto?>,
) {
    // Any Exception thrown while opening the database or querying is swallowed, and result keeps
    // whatever value it had.
    try {
        val dao = IptvDatabase.get(context).watchStateDao()
        // The content id is the item's streamId turned into a string, and the type is fixed to
        // "movie", so only movie rows are requested.
        val entity: WatchStateEntity? = dao.getWatchState(profileId, item.streamId.toString(), "movie")
        // When there is no row, result is left as it was; it is not reset to null.
        if (entity != null) {
            result.value = WatchStateDto(
                profileId = entity.profileId,
                contentId = entity.contentId,
                contentType = entity.contentType,
                parentId = entity.parentId,
                seasonNumber = entity.seasonNumber,
                episodeNumber = entity.episodeNumber,
                title = entity.title,
                imageUrl = entity.imageUrl,
                positionMs = entity.positionMs,
                durationMs = entity.durationMs,
                updatedAt = entity.updatedAt,
            )
        }
    } catch (_: Exception) {
    }
}
