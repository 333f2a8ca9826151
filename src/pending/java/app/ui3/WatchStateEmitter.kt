package app.ui3

import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps non-live database watch states to display values. For movies and
 * episodes under a series, the cached catalog entry's name and image are
 * used when present, otherwise the ones stored with the watch state.
 */
private class WatchStateEmitter(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {

    /**
     * Replaces the whole _watchStates value. Live entries never appear in it.
     */
    private suspend fun mapWatchStates(list: List<WatchStateEntity>) {
        val session = target as SessionManager
        val filtered = list.filter { it.contentType != "live" }
        val mapped = filtered.map { ws ->
            val catalogItem = when {
                // A contentId that isn't an Int looks up stream id 0.
                ws.contentType == "movie" -> session.database.catalogDao().getItemByStreamId(ws.contentId.toIntOrNull() ?: 0)
                // Episodes are enriched from their parent's entry. Episodes without a parentId
                // keep their stored values.
                ws.contentType == "episode" && ws.parentId != null -> session.database.catalogDao().getItemByStreamId(ws.parentId.toIntOrNull() ?: 0)
                else -> null
            }
            // The fallback applies per field, so the name and image can come from different
            // sources.
            val enrichedName = catalogItem?.name ?: ws.title
            val enrichedImage = catalogItem?.imageUrl ?: ws.imageUrl
            WatchStateDto(
                profileId = ws.profileId,
                contentId = ws.contentId,
                contentType = ws.contentType,
                parentId = ws.parentId,
                seasonNumber = ws.seasonNumber,
                episodeNumber = ws.episodeNumber,
                title = enrichedName,
                imageUrl = enrichedImage,
                positionMs = ws.positionMs,
                durationMs = ws.durationMs,
                updatedAt = ws.updatedAt,
                rating = ws.rating
            )
        }
        session._watchStates.value = mapped
    }

    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override suspend fun emit(value: Any?) {
        // kind decides how target is cast: 0 as SessionManager, 1 as a callback, anything else as
        // an ObjectRef.
        when (kind) {
            0 -> mapWatchStates(value as List<WatchStateEntity>)
            1 -> {
                // Looks up the emitted index and passes the entry to the callback.
                val cat = (target as (Any?) -> Unit)
                // toInt truncates the value. An index outside options throws.
                cat(SelectionOptions.options[(value as Number).toInt()])
            }
            else -> {
                // Keeps the value and stops the collection.
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
                // Aborts the collection after the first value. The value stays in the ref.
                throw kotlinx.coroutines.flow.internal.AbortFlowException(this)
            }
        }
    }
}
