/*
 * Turns each emitted list of stored watch states into display DTOs and publishes them into a
 * Compose state. Non-live entries are looked up in the catalog one at a time, and the list is
 * published only after every lookup finishes.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.flow.FlowCollector

class WatchStateCollector(
    private val database: IptvDatabase,
    private val state: MutableState<List<WatchStateDto>>,
    private val mode: Int,
) : FlowCollector<List<WatchStateEntity>> {

    /**
     * Each emitted list is passed to collectWatchStates, which replaces the state.
     */
    override suspend fun emit(value: List<WatchStateEntity>) {
        if (mode == 0) {
            return collectWatchStates(value)
        }
        return collectWatchStates(value)
    }

    // Drops live entries and fills title and image from the catalog where an entry is known there.
    suspend fun collectWatchStates(list: List<WatchStateEntity>) {
        val nonLive = list.filter { it.contentType != "live" }
        val resolved = nonLive.map { entity ->
            val entityId = entity.parentId
            val itemEntity = when {
                // Movies are looked up by their own id, and a non-numeric id becomes 0, so "abc"
                // queries stream id 0.
                entity.contentType == "movie" ->
                    database.catalogDao().getItemByStreamId(entity.contentId.toIntOrNull() ?: 0)
                // Episodes are looked up by their parent's id, so they show the series title and
                // image. Without a parent they keep their own.
                entity.contentType == "episode" && entityId != null ->
                    database.catalogDao().getItemByStreamId(entityId.toIntOrNull() ?: 0)
                else -> null
            }
            WatchStateDto(
                profileId = entity.profileId,
                contentId = entity.contentId,
                contentType = entity.contentType,
                parentId = entity.parentId,
                seasonNumber = entity.seasonNumber,
                episodeNumber = entity.episodeNumber,
                title = itemEntity?.name ?: entity.title,
                imageUrl = itemEntity?.imageUrl ?: entity.imageUrl,
                positionMs = entity.positionMs,
                durationMs = entity.durationMs,
                updatedAt = entity.updatedAt,
                rating = entity.rating,
            )
        }
        // Assigned once after all lookups, so observers never see a partly resolved list.
        state.value = resolved
    }
}
