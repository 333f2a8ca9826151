/*
 * Builds the Xtream episode URL from stored credentials, resolving redirects on the IO dispatcher
 * when the URL does not look directly playable. It then passes the final URL to PlaybackStopper on
 * the main thread and clears isLoading afterwards.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.UrlRedirectResolver
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadResolvedStream(
    episode: XtreamEpisode,
    resumeMs: Long,
    player: ExoPlayer,
    playingEp: MutableState<Pair<String, Long>?>,
    currentEpisode: MutableState<XtreamEpisode?>,
    isLoading: MutableState<Boolean>
) {
    // Without stored credentials the function returns at once, before any URL is built or
    // isLoading is touched.
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    val (baseUrl, user, pass) = credentials
    val serverInfo = XtreamRepository.loadServerInfo()
    
    val originalUrl = if (serverInfo != null) {
        XtreamRepository.buildSeriesEpisodeUrl(serverInfo, user, pass, episode)
    } else {
        // The direct builder needs a numeric episode id, so a non-numeric id ends the load here.
        val episodeId = episode.id.toIntOrNull() ?: return
        XtreamRepository.buildSeriesUrlDirect(baseUrl, user, pass, episodeId, episode.containerExtension ?: "")
    }
    
    val cleanUrl = originalUrl.lowercase()
    // The query and fragment are cut off so the extension test sees only the path:
    // "…/12.mkv?token=x" ends with ".mkv".
    val pathPart = cleanUrl.split("?")[0].split("#")[0]
    val directPlayExtensions = listOf(".mp4", ".mkv", ".avi", ".m3u8", ".ts", ".mov", ".wmv", ".flv", ".webm", ".mpd", ".m4v")
    val directPlayPathMarkers = listOf("/play/", "/vauth/", "/series/")
    
    // URLs that don't already look playable are resolved first
    val isDirectlyPlayable = directPlayExtensions.any { pathPart.endsWith(it) } ||
        directPlayPathMarkers.any { cleanUrl.contains(it) }
    val resolvedUrl = if (isDirectlyPlayable) {
        originalUrl
    } else {
        withContext(Dispatchers.IO) {
            UrlRedirectResolver(originalUrl).resolve()
        }
    }
    
    // Fixed pauses separate resolution, the PlaybackStopper call and clearing the flag; isLoading
    // drops 80 ms after playback is handed over.
    delay(350)
    withContext(Dispatchers.Main) {
        PlaybackStopper(
            kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = resolvedUrl }, 
            resumeMs, 
            player, 
            episode, 
            playingEp, 
            currentEpisode, 
            isLoading
        )
    }
    
    delay(80)
    withContext(Dispatchers.Main) {
        isLoading.value = false
    }
}
