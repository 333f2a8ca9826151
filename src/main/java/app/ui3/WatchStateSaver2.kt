/*
 * Records playback progress of a series episode in the local database and, when the own backend is
 * enabled, also sends it to the server. The local row holds the profile, episode id, the series
 * streamId as parent, a title built from season and episode numbers, and the current time. Near
 * the end of an episode, the next episode from the series info is also stored at position 0. A
 * failed remote sync is ignored.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo

class WatchStateSaver2(
    private val context: Context,
    private val episode: XtreamEpisode,
    private val item: CatalogItem,
    private val positionMs: Long,
    private val durationMs: Long,
    private val profileState: State<String>,
    private val imageUrlState: State<String?>,
    private val episodeState: MutableState<XtreamSeriesInfo?>,
    private val tokenState: State<String?>,
    private val updatedAtState: State<Long>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        val db = IptvDatabase.get(context)
        // One timestamp is reused so the next episode's row can be stamped exactly one millisecond
        // later.
        val updatedAt = System.currentTimeMillis()
        db.watchStateDao().insertWatchState(
            WatchStateEntity(
                profileState.value,
                episode.id,
                "episode",
                item.streamId.toString(),
                episode.season,
                episode.episodeNum,
                "${item.name} - T${episode.season}E${episode.episodeNum}",
                imageUrlState.value ?: "",
                positionMs,
                durationMs,
                updatedAt,
                false,
                item.rating
            )
        )
        // Near the end of the episode, the next one is also recorded at position 0.
        val shouldAutoNext = durationMs > 0 && (durationMs - positionMs in 0..300_000L)
        // Example: duration 3,000,000 ms and position 2,800,000 ms leave 200,000 ms, inside the
        // 300,000 ms window; a position past the duration gives a negative gap and no auto-next.
        if (shouldAutoNext) {
            // With no next episode nothing more is written; otherwise its row gets zero position
            // and duration and updatedAt + 1.
            findNextEpisode(episodeState, episode)?.let { next ->
                db.watchStateDao().insertWatchState(
                    WatchStateEntity(
                        profileState.value,
                        next.id,
                        "episode",
                        item.streamId.toString(),
                        next.season,
                        next.episodeNum,
                        "${item.name} - T${next.season}E${next.episodeNum}",
                        imageUrlState.value ?: "",
                        0L,
                        0L,
                        updatedAt + 1L,
                        false,
                        item.rating
                    )
                )
            }
        }
        // The remote request takes its updatedAt from updatedAtState, not from the local timestamp
        // above.
        if (ApiClient.useOwnBackend) {
            try {
                val api = ApiClient.service
                // execute() is Retrofit's synchronous call, so this coroutine waits for the
                // response before returning.
                api.syncWatchState(
                    bearerToken = "Bearer ${tokenState.value}",
                    request = SyncWatchStateRequest(
                        profileId = profileState.value,
                        parentId = item.streamId.toString(),
                        contentId = episode.id,
                        positionMs = positionMs,
                        durationMs = durationMs,
                        updatedAt = updatedAtState.value
                    )
                ).execute()
            } catch (e: Exception) {
                // Sync failures are ignored; the local state is already saved.
            }
        }
    }
}
