/*
 * Saves a movie's playback position to the local watch-state table and, with the own backend, also
 * sends it to the server. The local write comes first, so a failed or skipped sync still leaves
 * the row stored, marked as unsynced.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

internal suspend fun WatchStateSaver(
    context: Context,
    item: CatalogItem,
    positionMs: Long,
    durationMs: Long,
    userId: State<String?>,
    note: State<String?>,
    progress: State<Double?>,
    token: State<String?>,
    watchedAt: State<Long>
) {
    val localWatch = IptvDatabase.get(context).watchStateDao()
    // profileId is empty when userId is null. imageUrl is taken from note and rating from
    // progress. updatedAt uses the local clock, while the server request carries watchedAt
    // instead.
    localWatch.insertWatchState(
        WatchStateEntity(
            profileId = userId.value.orEmpty(),
            contentType = "movie",
            contentId = item.streamId.toString(),
            parentId = null,
            seasonNumber = null,
            episodeNumber = null,
            title = item.name,
            imageUrl = note.value ?: "",
            positionMs = positionMs,
            durationMs = durationMs,
            updatedAt = System.currentTimeMillis(),
            isSynced = false,
            rating = progress.value
        )
    )

    // Sync al backend
    if (ApiClient.useOwnBackend) {
        // Retrofit's execute() runs the request synchronously on the calling coroutine's thread;
        // any exception is caught and ignored.
        try { ApiClient.service.syncWatchState("Bearer ${token.value}", SyncWatchStateRequest(userId.value.orEmpty(), stream_id = item.streamId.toString(), positionMs = positionMs, durationMs = durationMs, updatedAt = watchedAt.value)).execute() } catch (e: Exception) { e.message }
    }
}
