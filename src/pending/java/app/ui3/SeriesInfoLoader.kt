/*
 * Loads one series' detail into Compose state holders, first through SeriesDetailFetch and
 * otherwise through XtreamRepository.getSeriesInfo with the stored IPTV credentials. The fallback
 * is used only when that first request neither succeeds with a body nor returns 404. The primary
 * path loads watch states and turns episode DTOs into XtreamEpisode lists keyed by season. It then
 * fills in missing watch-state seasons and keeps only seasons that have episodes. Both paths pick
 * the season to show from the most recently updated watch state and clear isLoading on each normal
 * return.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeason
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A true fetchedInfoState, whether set by a 404 here or before the call, stops the fallback load.
 */
private suspend fun loadSeriesInfo(
    seriesKey: String,
    catalogItem: CatalogItem,
    fetchedInfoState: MutableState<Boolean>,
    context: Context,
    remoteEpisodes: MutableState<Map<String, List<XtreamEpisode>>>,
    watchStates: MutableState<List<WatchStateDto>>,
    seriesInfo: MutableState<XtreamSeriesInfo?>,
    selectedSeason: MutableState<Int>,
    isLoading: MutableState<Boolean>
) {
    // Without credentials nothing is requested, not even the primary fetch, and loading simply
    // stops.
    val couponInfo = XtreamRepository.loadIptvCredentials()
        ?: run { isLoading.value = false
        return }
    val (u, p, h) = couponInfo

    var success = false
    try {
        val response = withContext(Dispatchers.IO) {
            SeriesDetailFetch(catalogItem, seriesKey)
        }

        // After a 404 the flow leaves the try block, and the fetchedInfoState check below returns
        // without trying the fallback.
        if (response.code() == 404) {
            // La serie no existe en el catálogo: no se intenta la carga alternativa
            fetchedInfoState.value = true
        } else if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            val data = body
            val acc = KvStore.getString("account_code", "") ?: ""
            val folder = if (ApiClient.useOwnBackend) "global_catalog" else acc

            // Watch states are loaded before the episodes are mapped, so the season backfill below
            // can see them.
            if (seriesKey.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    WatchStateLoader(context, acc, folder, catalogItem, seriesKey, remoteEpisodes, watchStates)
                }
            }

            val episodesMap = mutableMapOf<String, List<XtreamEpisode>>()
            data.episodes?.forEach { (key, list) ->
                episodesMap[key] = list.map { dto ->
                    XtreamEpisode(
                        id = dto.id,
                        episodeNum = dto.episode_num.toString().toIntOrNull() ?: 0,
                        title = dto.title ?: "Episodio ${dto.episode_num}",
                        season = dto.season,
                        containerExtension = dto.container_extension ?: "mp4",
                        coverUrl = dto.thumbnail ?: dto.info?.movieImage,
                        plot = dto.plot ?: dto.info?.plot,
                        duration = dto.duration ?: dto.info?.duration
                    )
                }
            }

            // Completar la temporada de los watchStates que no la tienen a partir de sus episodios
            val currentWatchStates = watchStates.value
            // A watch state with no season but with a contentId takes the season of the episode
            // whose id matches; unmatched states are left as they are.
            val updatedWatchStates = currentWatchStates.map { state ->
                if (state.seasonNumber == null && state.contentId != null) {
                    val episodeWithContentId = episodesMap.values.flatten().find { it.id == state.contentId }
                    if (episodeWithContentId != null) {
                        state.copy(seasonNumber = episodeWithContentId.season)
                    } else state
                } else state
            }
            watchStates.value = updatedWatchStates

            // Seasons are matched to episode keys by the season number as a string, so season 2 is
            // kept only if the map has the key "2".
            val newSeasons = data.seasons?.filter { s -> episodesMap.containsKey(s.seasonNumber.toString()) }?.map { s ->
                XtreamSeason(
                    seasonNumber = s.seasonNumber,
                    name = s.name ?: "Temporada ${s.seasonNumber}",
                    episodeCount = s.episodeCount ?: 0,
                    coverUrl = s.cover
                )
            } ?: emptyList()

            val nuevaInfo = XtreamSeriesInfo(
                seriesId = catalogItem.streamId,
                name = data.info?.name ?: catalogItem.name,
                coverUrl = data.info?.cover ?: catalogItem.imageUrl,
                plot = data.info?.plot,
                cast = data.info?.cast,
                director = data.info?.director,
                genero = data.info?.genre,
                releaseDate = data.info?.releaseDate,
                rating = data.info?.rating,
                backdropUrl = data.info?.backdrop_title?.takeIf { it.isNotBlank() } ?: data.info?.backdrop_path?.firstOrNull(),
                seasons = newSeasons,
                episodes = episodesMap,
                youtubeTrailer = data.info?.youtube_trailer?.takeIf { trailer -> trailer.isNotBlank() }
            )
            seriesInfo.value = nuevaInfo
            success = true

            val mostRecent = watchStates.value.maxByOrNull { state -> state.updatedAt }
            // If the newest watch state has season 3, season 3 is selected; if it has no season,
            // the first kept season is selected; if there are no seasons, -1.
            val targetSeason = mostRecent?.seasonNumber ?: newSeasons.firstOrNull()?.seasonNumber ?: -1

            selectedSeason.value = targetSeason

            isLoading.value = false
            return
        }
    } catch (e: Exception) {
        e.message
    }

    // This is true here only if something threw after seriesInfo was set, so the fallback does not
    // overwrite that result.
    if (success) {
        isLoading.value = false
        return
    }

    if (fetchedInfoState.value) {
        isLoading.value = false
        return
    }

    // Fallback path, reached after a non-404 failure, an empty body or any exception in the
    // primary path.
    seriesInfo.value = XtreamRepository.getSeriesInfo(u, p, h, catalogItem.streamId)

    if (seriesKey.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            WatchStateLoader2(context, seriesKey, catalogItem, watchStates)
        }
    }

    // Uses the same selection rule as the primary path, applied to the fallback's seasons.
    val historyState = watchStates.value.maxByOrNull { state -> state.updatedAt }
    val targetSeason = if (historyState?.seasonNumber != null) {
        historyState.seasonNumber!!
    } else {
        seriesInfo.value?.seasons?.firstOrNull()?.seasonNumber ?: -1
    }

    selectedSeason.value = targetSeason

    isLoading.value = false
}
