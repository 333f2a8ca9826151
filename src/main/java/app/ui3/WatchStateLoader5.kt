/*
 * Reads the locally stored watch states for a parent id and the item's stream id, copies each row
 * field by field into a WatchStateDto, and publishes the list to statesOut.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase

suspend fun loadWatchStates(
    context: Context,
    parentId: String,
    item: CatalogItem,
    statesOut: MutableState<List<WatchStateDto>>
) {
    // Any exception from the database or the mapping is caught and ignored, so statesOut keeps its
    // previous value when loading fails.
    try {
        val db = IptvDatabase.get(context)
        val dao = db.watchStateDao()
        val localStates = dao.getWatchStatesByParent(parentId, item.streamId.toString())
        try {
            val mappedStates = localStates.map { state ->
                WatchStateDto(
                    profileId = state.profileId,
                    contentId = state.contentId,
                    contentType = state.contentType,
                    parentId = state.parentId,
                    seasonNumber = state.seasonNumber,
                    episodeNumber = state.episodeNumber,
                    title = state.title,
                    imageUrl = state.imageUrl,
                    positionMs = state.positionMs,
                    durationMs = state.durationMs,
                    updatedAt = state.updatedAt
                )
            }
            statesOut.value = mappedStates
        } catch (e: Exception) {
        }
    } catch (e: Exception) {
    }
}
