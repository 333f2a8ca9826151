/*
 * Pulls a profile's watch history and favorites from the server and rewrites the local database
 * copies when the server's profile timestamp is newer than the one kept in KvStore. run first
 * consults and updates SyncManager's shared syncRunning flag, then records timing and compares
 * timestamps. If the server is newer and a token exists, it fetches the activity, clears and
 * reinserts watch states, and then clears and reinserts VOD and live favorites under one account
 * key. Last, it saves the response's updatedAt so later runs skip the work until the server
 * changes again.
 */
package app.ui2

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncCheckResponse
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

/**
 * fallbackSource serves as the favorites account key only when ApiClient.useOwnBackend is false.
 */
class ProfileSyncJob(
    private val action: String,
    private val profileId: String,
    private val syncResponse: SyncCheckResponse,
    private val context: Context,
    private val fallbackSource: String
) {
    /**
     * Returns true only after a successful fetch and full rewrite. It returns false on the
     * "inicio" early exit, when the server is not newer, when there is no token, on an
     * unsuccessful or empty response, or on any exception.
     */
    suspend fun run(): Boolean {
        // An "inicio" run that finds the shared flag set clears it and does nothing else, so only
        // the first such run after a "splash" run is skipped.
        if (action == "inicio" && SyncManager.syncRunning) {
            SyncManager.syncRunning = false
            return false
        }
        // The "splash" branch does not return; after raising the flag and storing versionApk it
        // carries on into the same sync path.
        if (action == "splash" && profileId.isNotEmpty()) {
            SyncManager.syncRunning = true
            SyncManager.latestApk = syncResponse.versionApk
        }

        SyncManager.recordTiming(profileId, action)
        
        val db = IptvDatabase.get(context)

        // A missing server timestamp becomes 0. Because the comparison is strict, sync is then
        // skipped whenever the stored value is 0 or more.
        val serverProfileUpdatedAt = syncResponse.profileUpdatedAt ?: 0L
        val lastLocalProfileUpdatedAt = KvStore.store.decodeLong("last_profile_updated_at_$profileId")

        // For example, server 1700 against stored 1500 syncs, while server 1500 against stored
        // 1500 skips.
        if (serverProfileUpdatedAt > lastLocalProfileUpdatedAt) {
            val token = KvStore.store.decodeString("token", "") ?: ""
            if (token.isNotEmpty()) {
                try {
                    val response = ApiClient.service.getProfileActivity("Bearer $token", profileId).execute()
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()!!
                        
                        val watchStateDao = db.watchStateDao()
                        val favoriteDao = db.favoriteDao()
                        val catalogDao = db.catalogDao()

                        // The saved timestamp is written only after every insert below. A failure
                        // partway leaves it unchanged, so the next run fetches and rewrites again.
                        watchStateDao.clearHistoryByProfile(profileId)

                        for (wsDto in body.history) {
                            // Ids are tried in the order stream_id, episode_id, series_id, then
                            // contentId. Entries where none of them is usable are dropped.
                            val streamId = wsDto.stream_id ?: wsDto.episode_id ?: wsDto.series_id ?: wsDto.contentId 
                            if (streamId.isNullOrEmpty()) continue
                            
                            // With episode_id "7" and series_id "42", this yields "series", and
                            // the next line turns it into "episode" with contentId "7".
                            val parsedContentType = when {
                                wsDto.stream_id != null -> "movie"
                                wsDto.series_id != null || wsDto.episode_id != null -> "series"
                                else -> wsDto.contentType ?: "movie"
                            }
                            val finalContentType = if (wsDto.episode_id != null) "episode" else parsedContentType

                            var finalSeasonNumber = wsDto.seasonNumber
                            var finalEpisodeNumber = wsDto.episodeNumber
                            
                            // Only episodes missing a season or an episode number look for an
                            // existing row with the same profile, content id and type to fill the
                            // gaps.
                            if (finalContentType == "episode" && (finalSeasonNumber == null || finalEpisodeNumber == null)) {
                                val existingWs = watchStateDao.getWatchState(profileId, streamId, finalContentType)
                                if (existingWs != null) {
                                    if (finalSeasonNumber == null) finalSeasonNumber = existingWs.seasonNumber
                                    if (finalEpisodeNumber == null) finalEpisodeNumber = existingWs.episodeNumber
                                }
                            }

                            val finalSeriesId = wsDto.series_id ?: wsDto.parentId
                            // Movies are matched in the catalog by their own id, and everything
                            // else by the series id. In the example above, the lookup uses 42. An
                            // unparseable or missing id becomes 0.
                            val itemStreamId = if (parsedContentType == "movie") streamId.toIntOrNull() ?: 0 else (finalSeriesId?.toIntOrNull() ?: 0)
                            val catalogItem = catalogDao.getItemByStreamId(itemStreamId)
                            
                            // A non-blank server title wins over the catalog name, and "Contenido"
                            // is the last fallback.
                            val finalTitle = if (!wsDto.title.isNullOrBlank()) wsDto.title else catalogItem?.name ?: "Contenido"
                            // A catalog match always supplies the image, even when it has none
                            val finalImageUrl = if (catalogItem != null) catalogItem.imageUrl else wsDto.imageUrl

                            watchStateDao.insertWatchState(
                                WatchStateEntity(
                                    profileId = profileId,
                                    contentId = streamId,
                                    contentType = finalContentType,
                                    parentId = finalSeriesId ?: wsDto.parentId,
                                    seasonNumber = finalSeasonNumber,
                                    episodeNumber = finalEpisodeNumber,
                                    title = finalTitle ?: "Contenido",
                                    imageUrl = finalImageUrl,
                                    positionMs = wsDto.positionMs,
                                    durationMs = wsDto.durationMs,
                                    updatedAt = wsDto.updatedAt,
                                    isSynced = true,
                                    rating = wsDto.rating
                                )
                            )
                        }

                        val activeAccountId = if (ApiClient.useOwnBackend) "global_catalog" else fallbackSource

                        // Favorites for this account and profile are cleared once, and both loops
                        // below refill them under the same key.
                        favoriteDao.clearFavoritesByAccount(activeAccountId, profileId)

                        for (favDto in body.favoritesVod) {
                            // The id falls back from stream_id to series_id to content_id, and a
                            // missing or non-numeric value is stored as streamId 0.
                            val streamId = favDto.stream_id ?: favDto.series_id ?: favDto.content_id
                            val itemStreamId = streamId?.toIntOrNull() ?: 0

                            // An entry is treated as "series" only when series_id is present. This
                            // type also selects which catalog rows the lookup can match.
                            val contentType = if (favDto.series_id != null) "series" else "movie"
                            val item = catalogDao.getItemById(activeAccountId, contentType, itemStreamId)
                            
                            favoriteDao.addFavorite(
                                FavoriteEntity(
                                    accountKey = activeAccountId,
                                    streamId = itemStreamId,
                                    profileId = profileId, 
                                    name = favDto.title ?: favDto.name ?: item?.name ?: "Contenido",
                                    imageUrl = favDto.imageUrl ?: item?.imageUrl,
                                    categoryId = favDto.category_id ?: item?.categoryId ?: "0",
                                    contentType = contentType,
                                    savedAt = favDto.added_at
                                )
                            )
                        }

                        // A null live list leaves live favorites empty, since they were already
                        // cleared above.
                        body.favoritesVivo?.let { livings ->
                            for (favDto in livings) {
                                val streamId = favDto.stream_vivo_id ?: favDto.stream_id ?: favDto.content_id
                                val itemStreamId = streamId?.toIntOrNull() ?: 0

                                val item = catalogDao.getItemById(activeAccountId, "live", itemStreamId)
                                favoriteDao.addFavorite(
                                    FavoriteEntity(
                                        accountKey = activeAccountId,
                                        streamId = itemStreamId,
                                        profileId = profileId, 
                                        name = favDto.title ?: favDto.name ?: item?.name ?: "Canal",
                                        imageUrl = favDto.imageUrl ?: item?.imageUrl,
                                        categoryId = favDto.category_id ?: item?.categoryId ?: "0",
                                        contentType = "live",
                                        savedAt = favDto.added_at
                                    )
                                )
                            }
                        }

                        // The stored value is the response body's updatedAt, not the timestamp
                        // from the sync check.
                        KvStore.store.encode("last_profile_updated_at_$profileId", body.updatedAt)
                        
                        return true
                    }
                } catch (e: Exception) {
                    // Any exception is swallowed here, and control falls through to return false.
                    e.message
                }
            }
        }
        return false
    }
}
