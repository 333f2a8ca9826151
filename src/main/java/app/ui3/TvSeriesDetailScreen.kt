package app.ui3

import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Series detail in TV mode (AppRoot SERIES_DETAIL). The detail comes from the backend
 * (`series/{id}/detail`, with this profile's watch states and favorite) or, failing that, from
 * Xtream ([SeriesDetailLoader]); seasons in numeric order, the episodes of the chosen one
 * ([EpisodeListItem]), "Reproducir" starting the newest watch state ([EpisodeWatchLauncher]), the
 * favorite toggle, the [resumeKey] episode started once loaded ([SeriesResumeLoader]) and the next
 * episode when one ends. Back leaves the player first, then closes through [onClose].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvSeriesDetailScreen(item: CatalogItem, isOfflineMode: Boolean, resumeKey: String?, onClose: () -> Unit, onSessionExpired: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val token = KvStore.getString("token", "") ?: ""
    val profileId = KvStore.getString("profile_id", "") ?: ""
    val lastProfileUpdatedAt = remember(profileId) { KvStore.getLong("last_profile_updated_at_$profileId") }
    val rokuLastCode = KvStore.getString("roku_last_code", "") ?: ""
    val isRokuReady = rokuReady(rokuLastCode)
    val deviceHwId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "UNKNOWN" }
    val iptvUsername = remember { XtreamRepository.loadIptvCredentials()?.second }

    val seriesInfo = remember { mutableStateOf<XtreamSeriesInfo?>(null) }
    val watchStates = remember { mutableStateOf<List<WatchStateDto>>(emptyList()) }
    val isFavorite = remember { mutableStateOf(false) }
    // Season number (the key of the episode map), -1 while none is chosen.
    val selectedSeason = remember { mutableIntStateOf(-1) }
    val skipXtream = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val isPlayerMode = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val currentEpisode = remember { mutableStateOf<XtreamEpisode?>(null) }
    val watchedEpisodes = remember { mutableStateOf<Set<String>>(emptySet()) }
    val pendingPlayback = remember { mutableStateOf<Pair<String, Long>?>(null) }
    val alreadyResumed = remember { mutableStateOf(false) }
    val showDeviceLimitDialog = remember { mutableStateOf(false) }
    val activeDeviceCount = remember { mutableStateOf(0) }
    val deviceList = remember { mutableStateOf<List<ActiveProfileDto>>(emptyList()) }
    val playFocus = remember { FocusRequester() }
    val player = remember { ExoPlayer.Builder(context).build().apply { playWhenReady = false } }
    // An episode sent to the Roku puts up the Roku cover; its stop deletes the cast entry.
    val rokuActive = remember { mutableStateOf(false) }
    val rokuStatus = remember { mutableStateOf<String?>(null) }
    val onRokuSend = { rokuStatus.value = null; rokuActive.value = true }

    StreamSessionMonitor(
        isPlayerMode.value, isPlaying.value, "Bearer $token", profileId, deviceHwId, ContentType.SERIES, item.streamId, null, null,
        { count: Int, devices: List<ActiveProfileDto> ->
            activeDeviceCount.value = count
            deviceList.value = devices
            showDeviceLimitDialog.value = true
        },
        {
            player.stop()
            isPlayerMode.value = false
        },
        onSessionExpired,
        {}
    )
    if (showDeviceLimitDialog.value) {
        DeviceLimitDialog(activeDeviceCount.value, deviceList.value) { showDeviceLimitDialog.value = false }
    }

    val currentEpisodeState = rememberUpdatedState(currentEpisode.value)
    val profileIdState = rememberUpdatedState(profileId)
    val tokenState = rememberUpdatedState(token)
    val imageUrlState = rememberUpdatedState(item.imageUrl)
    val lastProfileUpdatedAtState = rememberUpdatedState(lastProfileUpdatedAt)
    val saveProgress = {
        saveWatchProgress(
            currentEpisodeState, profileIdState, context, item, imageUrlState, seriesInfo,
            tokenState, lastProfileUpdatedAtState, player.currentPosition, player.duration
        )
    }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // An episode that ends in player mode is followed by the next one, across seasons.
                if (playbackState == Player.STATE_ENDED && isPlayerMode.value) {
                    saveProgress()
                    val next = findNextEpisode(seriesInfo, currentEpisode.value) ?: return
                    selectedSeason.intValue = next.season
                    playEpisode(scope, player, watchedEpisodes, pendingPlayback, currentEpisode, isPlayerMode, next)
                }
            }
        }
        player.addListener(listener)
        onDispose {
            saveProgress()
            player.removeListener(listener)
            player.release()
        }
    }

    // A URL left waiting by playEpisode starts once player mode is on.
    LaunchedEffect(currentEpisode.value, isPlayerMode.value) {
        val pending = pendingPlayback.value
        if (currentEpisode.value != null && isPlayerMode.value && pending != null) {
            player.setMediaItem(MediaItem.fromUri(pending.first))
            player.prepare()
            if (pending.second > 0L) player.seekTo(pending.second)
            player.play()
            pendingPlayback.value = null
        }
    }

    LaunchedEffect(item.streamId) {
        SeriesDetailLoader(item, profileId, context, isFavorite, watchStates, seriesInfo, selectedSeason, skipXtream, isLoading).load()
        if (seriesInfo.value != null && profileId.isNotEmpty()) {
            withContext(Dispatchers.IO) { WatchProgressStore.markSeriesOpened(profileId, item) }
        }
        SeriesResumeLoader(resumeKey, isLoading, seriesInfo, alreadyResumed, selectedSeason, watchStates, scope, player, pendingPlayback, currentEpisode, isPlayerMode)()
    }

    // Focus goes to "Reproducir" once the detail is shown, and back to it (with the watch states reread) when the player closes.
    LaunchedEffect(isLoading.value, isPlayerMode.value) {
        LoadSeriesAndFocus(playFocus, isLoading, isPlayerMode, seriesInfo, context, profileId, item, watchStates)(this)
    }

    BackHandler(enabled = true) {
        if (isPlayerMode.value) {
            // Leaving the player saves the position and returns to the episode list.
            saveProgress()
            player.stop()
            isPlayerMode.value = false
            currentEpisode.value = null
        } else {
            onClose()
        }
    }

    val info = seriesInfo.value
    // Seasons sort numerically, so "10" follows "2"; non-numeric keys count as 0.
    val seasonKeys = info?.episodesBySeason?.keys?.sortedBy { it.toIntOrNull() ?: 0 } ?: emptyList()
    // The detail lies over the home rows: the remote's focus stays inside it.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF121212)).focusProperties { exit = { FocusRequester.Cancel } }.focusGroup()) {
        if (isPlayerMode.value) {
            AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxSize())
        } else if (isLoading.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (seasonKeys.isEmpty()) {
            Column(modifier = Modifier.align(Alignment.Center).padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Serie en proceso de reemplazo", color = Color.White, style = MaterialTheme.typography.titleMedium)
                Text("Sal al men\u00fa e intenta nuevamente en 1 minuto", color = Color(0xFF9E9E9E), style = MaterialTheme.typography.bodyMedium)
            }
        } else {
            Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(info?.name?.ifBlank { null } ?: item.name, color = Color.White, style = MaterialTheme.typography.headlineMedium)
                info?.plot?.let { Text(it, color = Color(0xFFBDBDBD), maxLines = 3, style = MaterialTheme.typography.bodyMedium) }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Button(
                        modifier = Modifier.focusRequester(playFocus),
                        onClick = EpisodeWatchLauncher(
                            isRokuReady, context, watchStates.value.maxByOrNull { it.updatedAt }, scope, seriesInfo, selectedSeason,
                            rokuLastCode, profileId, deviceHwId, iptvUsername ?: "", item, token, player,
                            watchedEpisodes, pendingPlayback, currentEpisode, isPlayerMode
                        ).let { launch -> { if (isRokuReady) onRokuSend(); launch() } }
                    ) { Text("Reproducir") }
                    Button(onClick = {
                        scope.launch(Dispatchers.IO) { toggleFavoriteCoroutine(token, context, profileId, item, lastProfileUpdatedAt, isFavorite) }
                    }) { Text(if (isFavorite.value) "Quitar de Mi Lista" else "Agregar a Mi Lista") }
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(seasonKeys.size) { index ->
                        val key = seasonKeys[index]
                        Text(
                            "Temporada $key",
                            modifier = Modifier.clickable { selectedSeason.intValue = key.toIntOrNull() ?: 0 }.padding(8.dp),
                            color = if (key == selectedSeason.intValue.toString()) Color.Red else Color.White,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                }
                val episodes = info?.episodesBySeason?.get(selectedSeason.intValue.toString()).orEmpty()
                val row = EpisodeListItem(
                    episodes, watchedEpisodes, watchStates, currentEpisode, isRokuReady, context, scope,
                    rokuLastCode, profileId, deviceHwId, iptvUsername ?: "", item, token, player, pendingPlayback, isPlayerMode, onRokuSend
                )
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(episodes.size) { index -> row(this, index) }
                }
            }
        }
        if (rokuActive.value) CastingOverlay(info?.name?.ifBlank { null } ?: item.name, rokuStatus.value ?: "Reproduciendo en Roku") {
            scope.launch(block = StopTransmissionCoroutine({}, {}, token, rokuLastCode, rokuStatus, rokuActive, mutableStateOf(false)))
        }
    }
}
