package app.ui3

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncWatchStateRequest
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo

/** Per-profile watch progress of the series detail. */
object WatchProgressStore {
    /**
     * Saves an episode's position as a watch_state row (type "episode", parent = series id, title
     * "Serie - T2E5"). With 5 minutes or less left, the next episode is also registered at 0 with a
     * newer timestamp. Then, with the own backend, `POST api/sync/watch-state`.
     */
    suspend fun save(
        context: Context,
        profileId: String,
        token: String,
        item: CatalogItem,
        episode: XtreamEpisode,
        imageUrl: String?,
        seriesInfo: XtreamSeriesInfo?,
        updatedAt: Long,
        positionMs: Long,
        durationMs: Long
    ) {
        val dao = IptvDatabase.get(context).watchStateDao()
        val now = System.currentTimeMillis()
        dao.insertWatchState(
            WatchStateEntity(
                profileId, episode.id, "episode", item.streamId.toString(), episode.season, episode.episodeNum,
                "${item.name} - T${episode.season}E${episode.episodeNum}", imageUrl ?: "",
                positionMs, durationMs, now, false, item.rating
            )
        )
        if (durationMs > 0 && durationMs - positionMs in 0..300_000L) {
            findNextEpisode(mutableStateOf(seriesInfo), episode)?.let { next ->
                dao.insertWatchState(
                    WatchStateEntity(
                        profileId, next.id, "episode", item.streamId.toString(), next.season, next.episodeNum,
                        "${item.name} - T${next.season}E${next.episodeNum}", imageUrl ?: "",
                        0L, 0L, now + 1L, false, item.rating
                    )
                )
            }
        }
        if (ApiClient.useOwnBackend) {
            try {
                ApiClient.service.syncWatchState(
                    "Bearer $token",
                    SyncWatchStateRequest(
                        profileId, series_id = item.streamId.toString(), episode_id = episode.id,
                        positionMs = positionMs, durationMs = durationMs, updatedAt = updatedAt,
                        contentId = episode.id, contentType = "episode", parentId = item.streamId.toString()
                    )
                ).execute()
            } catch (e: Exception) { e.message }
        }
    }

    /** Records when the profile last opened the series (MMKV `series_opened_<profile>_<series>`). */
    fun markSeriesOpened(profileId: String, item: CatalogItem) {
        KvStore.store.encode("series_opened_${profileId}_${item.streamId}", System.currentTimeMillis())
    }
}
