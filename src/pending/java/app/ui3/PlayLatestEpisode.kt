/*
 * Chooses an episode to play: the most recently updated watch state if it matches a known episode,
 * otherwise the first episode of the selected season. It builds the episode URL from server info
 * when that info is available, and from stored credentials when it is not. It then opens the
 * player on the VPN-resolved URL and registers the playback.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reproduce el último episodio visto o el primer episodio si no hay historial.
 */
suspend fun PlayLatestEpisode(
    context: Context,
    item: CatalogItem,
    serverUrl: String,
    username: String,
    password: String,
    watchStates: MutableState<List<WatchStateDto>>,
    seriesInfo: MutableState<XtreamSeriesInfo?>,
    selectedSeason: MutableIntState,
    scope: CoroutineScope,
) {
    // Returns silently without credentials. These stored credentials, not the
    // serverUrl/username/password parameters, build the stream URL.
    val creds = withContext(Dispatchers.IO) { XtreamRepository.loadIptvCredentials() } ?: return
    val (url, user, pass) = creds
    val info = withContext(Dispatchers.IO) { XtreamRepository.loadServerInfo() }

    // find latest watched or first episode
    val latestWatch = watchStates.value.maxByOrNull { it.updatedAt }
    // Flattened across every season, so a watched episode is found even when a different season is
    // selected.
    val allEpisodes = seriesInfo.value?.episodesBySeason?.values?.flatten()
    val firstEp =
        seriesInfo.value?.episodesBySeason?.get(selectedSeason.intValue.toString())?.firstOrNull()

    val target = if (latestWatch != null) {
        // If the latest contentId matches no episode, playback falls back to the selected season's
        // first episode.
        allEpisodes?.find { it.id == latestWatch.contentId } ?: firstEp
    } else {
        firstEp
    }

    if (target == null) return
    val epUrl = if (info != null) {
        XtreamRepository.buildSeriesEpisodeUrl(info, user, pass, target)
    } else {
        // A non-numeric episode id stops here without playing. A missing extension is passed as an
        // empty string.
        val sId = target.id.toIntOrNull() ?: return
        XtreamRepository.buildSeriesUrlDirect(url, user, pass, sId, target.containerExtension ?: "")
    }

    val grpId =
        VpnConnectionManager.resolveStreamUrl(epUrl)
    // The resolved URL opens first. The onSelected callback reopens the player with the unresolved
    // epUrl.
    VpnConnectionManager.openPlayer(
        context,
        grpId,
        item.name,
        false,
        onSelected = { _, _ ->
            scope.launch {
                VpnConnectionManager.openPlayer(context, epUrl, item.name, false)
            }
        },
    )
    // Registers the series' streamId, not the chosen episode's id.
    VpnConnectionManager.registerPlayback(
        context,
        serverUrl,
        username,
        password,
        user,
        contentId = item.streamId
    )
}
