/*
 * Saves a movie's playback position and duration as a row in the local watch-state table. When the
 * own backend is enabled, it then also sends them to the server with a bearer token. The local
 * write comes first, so it is kept even if the network call fails. Network exceptions are caught
 * and dropped.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

suspend fun WatchStateSync(
    context: Context,
    item: CatalogItem,
    position: Long,
    duration: Long,
    userId: State<String?>,
    imageUrl: State<String?>,
    token: State<String?>,
    updatedAtState: State<Number>
) {
    val dao = IptvDatabase.get(context).watchStateDao()
    // A null user id or image URL becomes an empty string. The content type is fixed to "movie",
    // and the local timestamp is the current clock, not updatedAtState.
    val watchStateEntity = WatchStateEntity(
        userId.value.orEmpty(),
        item.streamId.toString(),
        "movie",
        null,
        null,
        null,
        item.name,
        imageUrl.value ?: "",
        position,
        duration,
        System.currentTimeMillis(),
        false,
        item.rating
    )
    dao.insertWatchState(watchStateEntity)

    val client = ApiClient
    if (client.useOwnBackend) {
        try {
            val service = client.service
            // The call blocks on execute(), so this must run off the main thread. updatedAtState's
            // value is sent as updatedAt, truncated, e.g. 42.9 is sent as 42.
            val callFirst = service.syncWatchState(
                "Bearer ${token.value}",
                SyncWatchStateRequest(
                    profileId = userId.value.orEmpty(),
                    stream_id = item.streamId.toString(),
                    positionMs = position,
                    durationMs = duration,
                    updatedAt = updatedAtState.value.toLong()
                )
            )
            // execute() sends the request synchronously. The response is not inspected, so a
            // non-success status raises no error here.
            callFirst.execute()
        } catch (e: Exception) {
            e.message
        }
    }
}
