/*
 * Reads the favorite flag and saved watch progress for one catalog item from the local database
 * and publishes both into Compose state.
 */
package app.ui3

internal suspend fun loadWatchStates(
    context: android.content.Context,
    accountId: String,
    playlistId: String,
    item: com.zalnovia.catalog.CatalogItem,
    parentId: String,
    favoriteState: androidx.compose.runtime.MutableState<Boolean>,
    watchStates: androidx.compose.runtime.MutableState<List<com.zalnovia.data.WatchStateDto>>,
    ) {
    val db = com.zalnovia.data.local.IptvDatabase.get(context)
    // With an empty accountId the favorite lookup is skipped and favoriteState keeps its previous
    // value.
    if (accountId.isNotEmpty()) {
        val fav = db.favoriteDao().isFavorite(playlistId, item.streamId, parentId)
        favoriteState.value = fav
    }
    // Rows matched by parentId and the item's streamId as text are copied field by field into
    // DTOs.
    val states = db.watchStateDao().getWatchStatesByParent(parentId, item.streamId.toString()).map {
        com.zalnovia.data.WatchStateDto(
            contentId = it.contentId,
            parentId = it.parentId,
            seasonNumber = it.seasonNumber,
            episodeNumber = it.episodeNumber,
            positionMs = it.positionMs,
            durationMs = it.durationMs,
            updatedAt = it.updatedAt
        )
    }
    watchStates.value = states
}
