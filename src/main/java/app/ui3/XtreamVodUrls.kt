package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo

/** Stream URL of an own-hosted ("propio") movie from `movies/{id}/stream`; blocking, call it on IO. */
fun XtreamRepository.getOwnVodStreamUrl(item: CatalogItem): String? =
    ApiClient.service.getMovieStream(item.streamId).execute().body()?.streamUrl

/**
 * Xtream play URL of a movie: a non-blank direct_source wins, else `{base}/movie/{u}/{p}/{id}.{ext}`
 * with the extension of the vod info, then of the item, then "mp4". Null without credentials.
 */
fun XtreamRepository.getVodStreamUrl(item: CatalogItem, vodInfo: XtreamVodInfo?): String? {
    vodInfo?.directSource?.takeIf { it.isNotBlank() }?.let { return it.trim() }
    val (baseUrl, username, password) = loadIptvCredentials() ?: return null
    val ext = vodInfo?.containerExtension?.takeIf { it.isNotBlank() }
        ?: item.containerExtension?.takeIf { it.isNotBlank() } ?: "mp4"
    return buildVodUrlDirect(baseUrl, username, password, item.streamId, ext)
}

/**
 * Saves a movie's position for the profile: the watch_state row (type "movie") first, then, with
 * the own backend, `POST api/sync/watch-state`. A failing sync leaves the local row in place.
 */
suspend fun XtreamRepository.saveWatchProgress(
    context: Context,
    item: CatalogItem,
    positionMs: Long,
    durationMs: Long,
    profileId: String,
    token: String,
    imageUrl: String?,
    rating: Double?,
    updatedAt: Long
) {
    IptvDatabase.get(context).watchStateDao().insertWatchState(
        WatchStateEntity(
            profileId, item.streamId.toString(), "movie", null, null, null, item.name, imageUrl ?: "",
            positionMs, durationMs, System.currentTimeMillis(), false, rating
        )
    )
    if (ApiClient.useOwnBackend) {
        try {
            ApiClient.service.syncWatchState(
                "Bearer $token",
                SyncWatchStateRequest(profileId, stream_id = item.streamId.toString(), positionMs = positionMs, durationMs = durationMs, updatedAt = updatedAt, contentId = item.streamId.toString(), contentType = "movie")
            ).execute()
        } catch (e: Exception) { e.message }
    }
}
