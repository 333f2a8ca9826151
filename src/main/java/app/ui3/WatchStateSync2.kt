/*
 * Records an episode's playback position in the local database and, when ApiClient.useOwnBackend
 * is set, also sends it to the backend. The local row is written first, before any network call,
 * and any exception from the remote call is caught, so a failed sync leaves the local row in place
 * and does not reach the caller.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamEpisode

/**
 * Helper for syncing episode watch state to local database and remote backend.
 */
suspend fun watchStateSync2(
    context: Context,
    episode: XtreamEpisode,
    item: CatalogItem,
    position: Long,
    duration: Long,
    profileId: State<String>,
    profileName: State<String?>,
    token: State<String?>,
    watchedMs: State<Long>,
) {
    val db = IptvDatabase.get(context)
    // The title joins series name, season and episode, for example "Name - T2E5" for season 2
    // episode 5; updatedAt here takes the current clock, while the remote request sends watchedMs
    // instead.
    db.watchStateDao().insertWatchState(
        WatchStateEntity(
            profileId = profileId.value,
            contentId = episode.id,
            contentType = "episode",
            parentId = item.streamId.toString(),
            seasonNumber = episode.season,
            episodeNumber = episode.episodeNum,
            title = "${item.name} - T${episode.season}E${episode.episodeNum}",
            imageUrl = profileName.value ?: "",
            positionMs = position,
            durationMs = duration,
            updatedAt = System.currentTimeMillis(),
            isSynced = false,
            rating = item.rating,
        ),
    )
    if (ApiClient.useOwnBackend) {
        try {
            // The token goes in a Bearer header and the request runs synchronously through
            // execute().
            ApiClient.service.syncWatchState(
                "Bearer ${token.value}",
                SyncWatchStateRequest(
                    profileId = profileId.value,
                    series_id = item.streamId.toString(),
                    episode_id = episode.id,
                    positionMs = position,
                    durationMs = duration,
                    updatedAt = watchedMs.value,
                ),
            ).execute()
        } catch (e: Exception) {
            // Any exception from the request is caught and dropped, so the function returns
            // normally.
            e.message
        }
    }
}
