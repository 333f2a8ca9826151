/*
 * Refetches series detail when some episodes in the current series info lack a thumbnail, and puts
 * the fresh episodes into the shared state. load returns at once if loading is flagged, the own
 * backend is off, no info is present, or every episode already has a thumbnail. Otherwise it makes
 * up to two attempts, each after a two-second wait, running the blocking request on the IO
 * dispatcher.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SeriesInfoResponse
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo
import retrofit2.Response

class SeriesEpisodeLoader(
    val isLoadingState: MutableState<Boolean>,
    val seriesInfoState: MutableState<XtreamSeriesInfo?>,
    val item: CatalogItem,
    val seriesId: String,
) {
    private fun XtreamEpisode.hasThumbnail(): Boolean = !thumbnail.isNullOrBlank()

    suspend fun load() {
        // isLoadingState is only read here and never set, so the caller owns that flag.
        if (isLoadingState.value || !ApiClient.useOwnBackend) return
        val info = (seriesInfoState.value as? XtreamSeriesInfo) ?: return
        val allEpisodes = info.episodesBySeason.values.flatten()
        if (allEpisodes.isEmpty()) return
        if (allEpisodes.all { it.hasThumbnail() }) return

        // Refetch up to two times while some episodes still lack a thumbnail
        for (attempt in 1..2) {
            kotlinx.coroutines.delay(2000)
            try {
                val resp: Response<SeriesInfoResponse> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ApiClient.service.getSeriesDetail(item.streamId, seriesId).execute()
                }
                // A response with no body ends the loop instead of trying again.
                val body = resp.body() ?: break
                val newEpsBySeason = body.episodes?.mapValues { (_, eps) ->
                    eps.map { ep ->
                        XtreamEpisode(
                            id = ep.id,
                            episodeNum = ep.episode_num.toString().toIntOrNull() ?: 0,
                            title = ep.title ?: "Episodio ${ep.episode_num}",
                            season = ep.season,
                            containerExtension = ep.container_extension ?: "mp4",
                            thumbnail = ep.thumbnail ?: ep.info?.movieImage,
                            plot = ep.plot ?: ep.info?.plot,
                            duration = ep.duration ?: ep.info?.duration,
                        )
                    }
                } ?: emptyMap()
                if (newEpsBySeason.isNotEmpty()) {
                    seriesInfoState.value = seriesInfoState.value!!.copy(episodesBySeason = newEpsBySeason)
                    val hasAll = seriesInfoState.value!!.episodesBySeason.values.flatten().let { eps ->
                        if (eps.isEmpty()) true else eps.all { it.hasThumbnail() }
                    }
                    if (hasAll) break
                }
            } catch (e: Exception) {
                // retry
            }
        }
    }
}
