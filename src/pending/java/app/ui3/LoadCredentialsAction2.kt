/*
 * Starts playback of one catalog item when invoked. It loads the stored IPTV credentials and, if
 * there are any, calls playCatalogItem with them and with every state holder and setting given at
 * construction. Beyond that handoff the class holds no logic. The many MutableState fields belong
 * to the caller and pass through unchanged. Server info is read from its state at call time, so
 * the value current when the action runs is used, not the one present at construction.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope

private class LoadCredentialsAction2(
    private val catalogItem: CatalogItem,
    private val serverInfoState: MutableState<XtreamServerInfo?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val httpFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val isLoadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val retryCountState: MutableState<Int>,
    private val trailerUrlState: MutableState<String?>,
    private val isPlayingState: MutableState<Boolean>,
    private val isFullscreenState: MutableState<Boolean>,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val deviceId: String,
    private val playbackState: MutableState<Long>,
    private val streamState: MutableState<PlaybackStream>,
    private val seasonState: MutableState<List<app.ui3.PlaybackSeason>>,
    private val episodeState: MutableState<List<app.ui3.PlaybackEpisode>>,
    private val subtitleState: MutableState<List<app.ui3.SubtitleTrack>>,
    private val audioState: MutableState<List<app.ui3.AudioOption>>,
    private val qualityState: MutableState<List<app.ui3.QualityOption>>,
    private val speedState: MutableState<Float>,
    private val lastPositionState: MutableState<Long>,
    private val resumeState: MutableState<Long?>,
    private val finishedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With no stored credentials the call does nothing. The triple's first part is used as the
        // base URL, the second as the user and the third as the password.
        val creds = XtreamRepository.loadIptvCredentials() ?: return
        val urlBase = creds.first
        val user = creds.second
        val pass = creds.third
        // Two sets of login values travel together here. username and password come from the
        // constructor, while user and pass come from the loaded credentials, alongside both
        // serverUrl and urlBase.
        playCatalogItem(
            context = context,
            scope = scope,
            httpFactory = httpFactory,
            player = player,
            isLoadingState = isLoadingState,
            errorState = errorState,
            retryCountState = retryCountState,
            trailerUrlState = trailerUrlState,
            isPlayingState = isPlayingState,
            isFullscreenState = isFullscreenState,
            serverUrl = serverUrl,
            username = username,
            password = password,
            deviceId = deviceId,
            playbackState = playbackState,
            streamState = streamState,
            seasonState = seasonState,
            episodeState = episodeState,
            subtitleState = subtitleState,
            audioState = audioState,
            qualityState = qualityState,
            speedState = speedState,
            lastPositionState = lastPositionState,
            resumeState = resumeState,
            isFinishedState = finishedState,
            item = catalogItem,
            serverInfo = serverInfoState.value,
            user = user,
            pass = pass,
            urlBase = urlBase,
        )
    }
}
