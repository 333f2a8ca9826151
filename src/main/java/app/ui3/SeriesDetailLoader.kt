/*
 * Loads a catalog series' detail and publishes it into Compose state holders. It tries the backend
 * series endpoint first, then the direct Xtream API, and finally picks a season to show. Parsed
 * episodes and seasons are stored in seriesInfoState and watch states in watchStatesState. The
 * watch states set selectedSeasonState, and loadingState is cleared at the end.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SeriesInfoResponse
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeason
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class SeriesDetailLoader(
        private val item: CatalogItem,
        private val host: String,
        private val context: Context,
        private val episodesState: MutableState<Boolean>,
        private val watchStatesState: MutableState<List<WatchStateDto>>,
        private val seriesInfoState: MutableState<XtreamSeriesInfo?>,
        private val selectedSeasonState: MutableIntState,
        private val loadingFlag: MutableState<Boolean>,
        private val loadingState: MutableState<Boolean>
) {
    suspend fun load() {
        // Without stored IPTV credentials the loading indicator is cleared and nothing is fetched,
        // not even from the backend.
        val creds = XtreamRepository.loadIptvCredentials() ?: run { loadingState.value = false; return }
        val (server, user, pass) = creds

        // Step 1: Try backend series detail
        var loadedSeriesInfo = false
        try {
            // The fetcher object is cast to a suspend block and run on the IO dispatcher.
            val resp = withContext(Dispatchers.IO, SeriesDetailFetcher(item, host, null) as suspend CoroutineScope.() -> Response<SeriesInfoResponse>)
            val body = resp.body()
            // Only a successful, non-404 response with a body is used; anything else leaves
            // loadedSeriesInfo false so the Xtream fallback runs.
            if (resp.code() != 404 && resp.isSuccessful && body != null) {
                val accountCode = KvStore.getString("account_code", "") ?: ""
                // With ApiClient.useOwnBackend the fixed "global_catalog" code is used; otherwise
                // it is the stored account code, which falls back to an empty string.
                val resolvedAccountCode = if (ApiClient.useOwnBackend) "global_catalog" else accountCode

                // Watch states from the backend
                if (host.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        // Watch states are loaded before episodes are parsed so that the
                        // season-repair step below can see them.
                        loadWatchStates(context, accountCode, resolvedAccountCode, item, host, episodesState, watchStatesState)
                    }
                }

                // Parse episodes from API response
                val parsedSeasons: Map<String, List<XtreamEpisode>> = body.episodes?.mapValues { (_, eps) ->
                    eps.map { ep ->
                        XtreamEpisode(
                                id = ep.id,
                                episodeNum = ep.episode_num.toString().toDoubleOrNull()?.toInt() ?: 0,
                                title = ep.title ?: "Episodio ${ep.episode_num}",
                                season = ep.season,
                                containerExtension = ep.container_extension ?: "mp4",
                                thumbnail = ep.thumbnail ?: ep.info?.movieImage,
                                plot = ep.plot ?: ep.info?.plot,
                                duration = ep.duration ?: ep.info?.duration
                        )
                    }
                } ?: emptyMap()

                // Fix stale watch states missing seasonNumber
                val fixed = watchStatesState.value.map { ws ->
                    if (ws.seasonNumber == null && ws.contentId != null) {
                        // Episode numbers go through Double, so "3.0" becomes 3 and an unparsable
                        // value becomes 0. The first season whose episodes contain the state's
                        // contentId supplies the missing seasonNumber, and states with no match
                        // are kept unchanged.
                        val season = parsedSeasons.entries.firstOrNull { (_, eps) ->
                            eps.isNotEmpty() && eps.any { it.id == ws.contentId }
                        }
                        if (season != null) ws.copy(seasonNumber = season.value.first { it.id == ws.contentId }.season) else ws
                    } else ws
                }
                // Written back before season selection, which reads watchStatesState.value.
                watchStatesState.value = fixed

                // Parse seasons from API
                val parsedSeasonsList: List<XtreamSeason> = body.seasons?.filter { season -> parsedSeasons.containsKey(season.seasonNumber.toString()) }?.map { season ->
                    XtreamSeason(
                            seasonNumber = season.seasonNumber,
                            name = season.name ?: "Temporada ${season.seasonNumber}",
                            episodeCount = season.episodeCount ?: 0,
                            cover = season.cover
                    )
                } ?: emptyList()

                // Build XtreamSeriesInfo
                seriesInfoState.value = XtreamSeriesInfo(
                        seriesId = item.streamId,
                        name = body.info?.name ?: item.name,
                        cover = body.info?.cover ?: item.imageUrl,
                        plot = body.info?.plot,
                        cast = body.info?.cast,
                        director = body.info?.director,
                        genre = body.info?.genre,
                        releaseDate = body.info?.releaseDate,
                        rating = body.info?.rating,
                        backdropPath = body.info?.backdrop_title?.takeIf { it.isNotBlank() } ?: body.info?.backdrop_path?.firstOrNull(),
                        seasons = parsedSeasonsList,
                        episodesBySeason = parsedSeasons
                )
                // Only seasons whose number appears as an episode-map key were kept; for example,
                // a season 3 with no episode list is dropped. Setting this flag skips the
                // fallback.
                loadedSeriesInfo = true

                // Select last watched season or first season
                val lastWatched = watchStatesState.value.maxByOrNull { it.updatedAt }
                // Takes the most recently updated watch state. With states at updatedAt 5 (season
                // 2) and 9 (no season), 9 wins and the first parsed season is chosen, or -1 if
                // there is none.
                selectedSeasonState.intValue = if (lastWatched?.seasonNumber != null) lastWatched.seasonNumber!! else (parsedSeasonsList.firstOrNull()?.seasonNumber ?: -1)
            }
        } catch (e: Exception) { e.message }

        // Step 2: Fallback to direct Xtream API (only if backend didn't provide series data and the flag is not set)
        if (!loadedSeriesInfo && !loadingFlag.value) {
            // This path also requires loadingFlag to be false. The fetched info may be null, which
            // leaves only a watch state's season or -1 for selection.
            seriesInfoState.value = XtreamRepository.getSeriesInfo(server, user, pass, item.streamId)

            if (host.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // This uses the shorter loadWatchStates overload without account codes, and
                    // states are loaded after the series info here.
                    loadWatchStates(context, host, item, watchStatesState)
                }
            }

            // Select last watched season or first season
            val lastWatched = watchStatesState.value.maxByOrNull { it.updatedAt }
            selectedSeasonState.intValue = if (lastWatched?.seasonNumber != null) lastWatched.seasonNumber!! else (seriesInfoState.value?.seasons?.firstOrNull()?.seasonNumber ?: -1)
        }

        // Reached on every path except the missing-credentials return, including after a caught
        // backend failure.
        loadingState.value = false
    }
}
