/*
 * Reads the local watch states stored under one catalog item for a profile and publishes them,
 * converted to DTOs, into a Compose state. If anything throws, the state keeps its previous list.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase

class WatchStateLoader9(
    private val context: Context,
    private val profileId: String,
    private val item: CatalogItem,
    private val watchStates: MutableState<List<WatchStateDto>>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        try {
            // The item's streamId as text is the parent key, the same value WatchStateSaver2
            // writes as parentId for episode rows.
            val states = IptvDatabase.get(context).watchStateDao()
                .getWatchStatesByParent(profileId, item.streamId.toString())
            // Assigning a new list notifies readers of the state; each entity is copied field by
            // field into a DTO.
            watchStates.value = states.map {
                WatchStateDto(
                    profileId = it.profileId,
                    contentId = it.contentId,
                    contentType = it.contentType,
                    parentId = it.parentId,
                    seasonNumber = it.seasonNumber,
                    episodeNumber = it.episodeNumber,
                    title = it.title,
                    imageUrl = it.imageUrl,
                    positionMs = it.positionMs,
                    durationMs = it.durationMs,
                    updatedAt = it.updatedAt
                )
            }
        } catch (e: Exception) {
            // On failure the current watch states are left unchanged.
        }
    }
}
