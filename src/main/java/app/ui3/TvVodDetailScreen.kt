package app.ui3

import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import app.ui2.KvStore
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Movie detail in TV mode (AppRoot VOD_DETAIL), for the D-pad. The detail comes from the backend
 * (`movies/{id}/detail`) or from Xtream ([VodInfoLoader]); focus lands on "Reproducir"
 * ([VodFocusRequest]), which starts the movie from the saved position ([startVodPlayback], under
 * [StreamSessionMonitor]); "▶ Trailer" opens [TrailerDialog] and the favorite button toggles Mi
 * Lista. Progress is saved when playback stops and when the screen leaves. Back leaves the player
 * first, then closes through [onClose].
 */
@OptIn(UnstableApi::class)
@kotlin.OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvVodDetailScreen(item: CatalogItem, isOfflineMode: Boolean, onClose: () -> Unit, onSessionExpired: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val token = KvStore.getString("token", "") ?: ""
    val profileId = KvStore.getString("profile_id", "") ?: ""
    val profileUpdatedAt = remember(profileId) { KvStore.getLong("last_profile_updated_at_$profileId") }
    val deviceHwId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "UNKNOWN" }

    val vodInfo = remember { mutableStateOf<XtreamVodInfo?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val notFound = remember { mutableStateOf(false) }
    val isFavorite = remember { mutableStateOf(false) }
    val resumeState = remember { mutableStateOf<WatchStateDto?>(null) }
    val savedPosition = remember { mutableStateOf(0L) }
    val isPlayerMode = remember { mutableStateOf(false) }
    val isBuffering = remember { mutableStateOf(false) }
    val playerReady = remember { mutableStateOf(false) }
    val pendingUrl = remember { mutableStateOf<Pair<String, Long>?>(null) }
    // With Roku on (YO's code) "Reproducir" sends the movie to that Roku, under its cover, as on the phone.
    val rokuCode = KvStore.getString("roku_last_code", "") ?: ""
    val toRoku = rokuReady(rokuCode)
    val rokuSending = remember { mutableStateOf(false) }
    val rokuStatus = remember { mutableStateOf<String?>(null) }
    val castConnected = remember { mutableStateOf(false) }
    val castTitle = remember { mutableStateOf("") }
    val castAvailable = remember { mutableStateOf(false) }
    val showTrailer = remember { mutableStateOf(false) }
    val trailerUrl = remember { mutableStateOf<String?>(null) }
    val trailerFailed = remember { mutableStateOf(false) }
    val showDeviceLimitDialog = remember { mutableStateOf(false) }
    val activeDeviceCount = remember { mutableStateOf(0) }
    val deviceList = remember { mutableStateOf<List<ActiveProfileDto>>(emptyList()) }
    val playFocus = remember { FocusRequester() }

    // Built as on the phone: FFmpeg renderers, Spanish audio first, text tracks off, paused.
    val player = remember {
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(buildUponParameters().setPreferredAudioLanguages("es", "spa", "lat").setExceedAudioConstraintsIfNecessary(true).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build())
        }
        ExoPlayer.Builder(context).setRenderersFactory(FfmpegRenderersFactory(DefaultRenderersFactory(context), 1)).setTrackSelector(trackSelector).build().also { it.playWhenReady = false }
    }

    StreamSessionMonitor(
        isActive = isPlayerMode.value,
        isPlaying = isPlayerMode.value,
        token = "Bearer $token",
        profileId = profileId,
        deviceId = deviceHwId,
        contentType = ContentType.MOVIE,
        contentId = item.streamId,
        onLimitReached = { count: Int, devices: List<ActiveProfileDto> ->
            activeDeviceCount.value = count
            deviceList.value = devices
            showDeviceLimitDialog.value = true
        },
        onStop = {
            player.stop()
            isPlayerMode.value = false
        },
        onUnauthorized = onSessionExpired,
        onAllowed = {
            // Plays the URL that playVodUrl parked, from its start position.
            pendingUrl.value?.let { (url, startPositionMs) -> scope.launch(Dispatchers.Main) {
                player.setMediaItem(androidx.media3.common.MediaItem.fromUri(url), startPositionMs)
                player.prepare()
                player.play()
                pendingUrl.value = null
            } }
        }
    )
    if (showDeviceLimitDialog.value) {
        DeviceLimitDialog(activeDeviceCount.value, deviceList.value) { showDeviceLimitDialog.value = false }
    }

    val profileIdState = rememberUpdatedState(profileId)
    val tokenState = rememberUpdatedState(token)
    val ratingState = rememberUpdatedState(item.rating)
    val imageUrlState = rememberUpdatedState(item.imageUrl)
    val profileUpdatedAtState = rememberUpdatedState(profileUpdatedAt)
    val saveProgress = {
        saveWatchProgress(player.currentPosition, player.duration, context, profileIdState, tokenState, imageUrlState, ratingState, profileUpdatedAtState, item)
    }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                // Nothing is saved before the player has been READY once.
                if (!playing && playerReady.value) saveProgress()
            }

            override fun onPlaybackStateChanged(state: Int) {
                isBuffering.value = state == Player.STATE_BUFFERING
                if (state == Player.STATE_READY) playerReady.value = true
            }
        }
        player.addListener(listener)
        onDispose {
            saveProgress()
            player.removeListener(listener)
            player.release()
        }
    }

    // Once the movie plays here, a Chromecast session that starts takes it over (CastMovieAction); when the
    // session ends, playback resumes here, as on the phone.
    DisposableEffect(playerReady.value, effect = CastSessionEffect3(!playerReady.value, context, scope, castConnected, castTitle, castAvailable, item, player, player.currentMediaItem?.localConfiguration?.uri?.toString() ?: "", item.imageUrl, null, savedPosition, isPlayerMode))

    LaunchedEffect(item.streamId) {
        try { VodInfoLoader(context, notFound, isFavorite, resumeState, vodInfo, isLoading, item, profileId)() } catch (_: Exception) { isLoading.value = false }
        // The profile's saved position is the resume point.
        resumeState.value?.let { savedPosition.value = it.positionMs }
    }

    // Focus goes to "Reproducir" once the detail is shown, and back to it when the trailer closes.
    LaunchedEffect(isLoading.value, showTrailer.value, isPlayerMode.value) {
        if (!isPlayerMode.value) with(VodFocusRequest(isLoading, showTrailer, vodInfo, playFocus)) { invoke() }
    }

    // The trailer id becomes a stream URL when the dialog opens; no URL is a load failure.
    LaunchedEffect(showTrailer.value) {
        if (showTrailer.value) {
            trailerUrl.value = null
            trailerFailed.value = false
            val url = StringFetchTask(vodInfo.value?.youtubeTrailer ?: "").run()
            if (url == null) trailerFailed.value = true else trailerUrl.value = url
        }
    }

    BackHandler(enabled = true) {
        if (isPlayerMode.value) {
            // Leaving the player saves the position, which is where the next play resumes.
            savedPosition.value = player.currentPosition
            saveProgress()
            player.stop()
            isPlayerMode.value = false
        } else {
            onClose()
        }
    }

    val info = vodInfo.value
    // The detail lies over the home rows: the remote's focus stays inside it.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF121212)).focusProperties { exit = { FocusRequester.Cancel } }.focusGroup()) {
        if (isPlayerMode.value) {
            AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxSize())
            if (isBuffering.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
            if (castAvailable.value && !castConnected.value) CastButton(Modifier.align(Alignment.TopStart))
        } else if (isLoading.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (info == null) {
            Column(modifier = Modifier.align(Alignment.Center).padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Película en proceso de reemplazo", color = Color.White, style = MaterialTheme.typography.titleMedium)
                Text("Sal al men\u00fa e intenta nuevamente en 1 minuto", color = Color(0xFF9E9E9E), style = MaterialTheme.typography.bodyMedium)
            }
        } else {
            Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(info.name?.ifBlank { null } ?: item.name, color = Color.White, style = MaterialTheme.typography.headlineMedium)
                val rating = item.rating ?: info.rating?.toDoubleOrNull()
                val ratingText = if (rating != null && rating > 0.0) String.format("%.1f", rating) else null
                val duration = info.duration?.let { if (!it.contains(":")) "$it min" else it }
                Text(listOfNotNull(info.releaseDate?.take(4), duration, "Película", ratingText).joinToString("  •  "), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium)
                info.plot?.let { Text(it, color = Color(0xFFBDBDBD), maxLines = 4, style = MaterialTheme.typography.bodyMedium) }
                info.director?.let { Text("Director: $it", color = Color(0xFFBDBDBD), style = MaterialTheme.typography.bodySmall) }
                info.cast?.let { Text("Reparto: $it", color = Color(0xFFBDBDBD), maxLines = 2, style = MaterialTheme.typography.bodySmall) }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Button(modifier = Modifier.focusRequester(playFocus), onClick = {
                        // playVodUrl turns player mode on once the URL is known.
                        if (toRoku) { rokuStatus.value = null; rokuSending.value = true
                            PlayerClickAction(true, context, scope, rokuCode, profileId, deviceHwId, XtreamRepository.loadIptvCredentials()?.second ?: "",
                            item, vodInfo, resumeState, token, player, isPlayerMode, isBuffering, pendingUrl)() }
                        else startVodPlayback(scope, vodInfo, item, player, isPlayerMode, context, isBuffering, pendingUrl, savedPosition.value)
                    }) { Text("Reproducir") }
                    if (!info.youtubeTrailer.isNullOrBlank()) {
                        Button(onClick = { showTrailer.value = true }) { Text("\u25b6 Trailer") }
                    }
                    if (!isOfflineMode && profileId.isNotEmpty()) {
                        Button(onClick = {
                            scope.launch(Dispatchers.IO) { toggleFavorite(token, context, profileId, item, profileUpdatedAt, isFavorite) }
                        }) { Text(if (isFavorite.value) "Quitar de Mi Lista" else "Agregar a Mi Lista") }
                    }
                }
            }
        }
        // Stopping ends the Chromecast session (CastSessionService) and plays the movie here again.
        if (castConnected.value) CastingOverlay(castTitle.value.ifBlank { item.name }, "Reproduciendo en Chromecast", app.ui2.UiActionLambda(context, player, castConnected))
        if (rokuSending.value) CastingOverlay(item.name, rokuStatus.value ?: "Reproduciendo en Roku") {
            scope.launch(block = StopTransmissionCoroutine({}, {}, token, rokuCode, rokuStatus, rokuSending, mutableStateOf(false)))
        }
    }

    if (showTrailer.value) {
        Dialog(onDismissRequest = { showTrailer.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            TrailerDialog(trailerUrl, trailerFailed) { showTrailer.value = false }
        }
    }
}
