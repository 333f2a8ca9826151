/*
 * Loads the saved watch states under parentId for one catalog item and puts them into the holder
 * as a list of DTOs.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

suspend fun WatchStateLoader2(
    context:           Context,
    parentId:          String,
    item:              CatalogItem,
    watchStatesHolder: MutableState<List<WatchStateDto>>,
) {
    // Any failure is swallowed, so the holder keeps its previous list.
    try {
        // The item's streamId is passed as text, so 42 becomes "42". Each entity is copied field
        // by field into a WatchStateDto.
        watchStatesHolder.value = IptvDatabase.get(context).watchStateDao()
            .getWatchStatesByParent(parentId, item.streamId.toString())
            .map { entity: WatchStateEntity -> WatchStateDto(
                profileId     = entity.profileId,
                contentId     = entity.contentId,
                contentType   = entity.contentType,
                parentId      = entity.parentId,
                seasonNumber  = entity.seasonNumber,
                episodeNumber = entity.episodeNumber,
                title         = entity.title,
                imageUrl      = entity.imageUrl,
                positionMs    = entity.positionMs,
                durationMs    = entity.durationMs,
                updatedAt     = entity.updatedAt,
            ) }
    } catch (_: Exception) {}
}
