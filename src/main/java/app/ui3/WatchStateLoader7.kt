/*
 * Loads every saved watch state stored under a parent id and the item's stream id. It copies each
 * database row field by field into a WatchStateDto and publishes the list to the given Compose
 * state.
 */
package app.ui3

/** Carga estados de visualización desde la DB. */
internal suspend fun WatchStateLoader7(
    context: android.content.Context,
    parentId: String,
    item: com.zalnovia.catalog.CatalogItem,
    statesResult: androidx.compose.runtime.MutableState<List<com.zalnovia.data.WatchStateDto>>,
) {
    try {
        val database = com.zalnovia.data.local.IptvDatabase.get(context)
        val fetchedEntities =
            database.watchStateDao().getWatchStatesByParent(parentId, item.streamId.toString())
        val mappedStates =
            fetchedEntities.map { entity ->
                com.zalnovia.data.WatchStateDto(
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
        // The state changes only on success, and an empty result sets an empty list. Any Exception
        // leaves the previous value in place, with nothing logged.
        statesResult.value = mappedStates
    } catch (error: Exception) {
        // La carga falla silenciosamente.
    }
}
