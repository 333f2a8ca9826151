/*
 * Shows a movie's detail screen: an inline ExoPlayer header, metadata from the detail load, a
 * trailer dialog, casting overlays, and the helpers that pick how a stream URL starts.
 * VodDetailScreen keeps its state in remembered MutableState holders. It hands those holders to
 * helper calls such as VodInfoLoader, PlayerClickAction, StreamSessionMonitor and
 * CastSessionEffect3, which read and write them. startVodPlayback resolves a URL off the main
 * thread and passes it to playVodUrl. playVodUrl either plays the URL at once or parks it in
 * currentVodUrlRef, where StreamSessionMonitor's onAllowed later loads it. The player is released
 * when the screen's DisposableEffect is disposed, so no code may touch it after that.
 */
@file:JvmName("VodDetailScreenKt")

package app.ui3

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays a trailer in a full-width dialog through its own ExoPlayer. A LaunchedEffect keyed on
 * trailerUrl resolves the stream URI through StringFetchTask and prepares the player. A
 * DisposableEffect stops, clears and releases the player when the dialog leaves the composition.
 * The loading and error states are handed to TrailerDialogContent2.
 */
@Composable
fun MobileTrailerDialog(trailerUrl: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Holds the message of a failed load; null means no error. It stays null if the thrown
    // exception carried no message.
    val errorMsg = remember { mutableStateOf<String?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // remember keeps a single player across recompositions. playWhenReady true makes playback
    // begin by itself as soon as prepare has buffered enough.
    val trailerPlayer = remember {
        val audioRf = FfmpegRenderersFactory(androidx.media3.exoplayer.DefaultRenderersFactory(context), 1)
        ExoPlayer.Builder(context).setRenderersFactory(audioRf).build().also {
            it.playWhenReady = true
        }
    }

    // Keyed on trailerUrl, so a new URL cancels the running load and starts a fresh one.
    LaunchedEffect(trailerUrl) {
        isLoading.value = true
        try {
            // The trailer comes as a YouTube id; its stream URL is resolved first.
            val uri = android.net.Uri.parse(StringFetchTask(trailerUrl).run() ?: error("No se pudo cargar el trailer"))
            // Player calls run on the main thread. A null result from StringFetchTask has already
            // thrown through error(), and that message reaches errorMsg in the catch below.
            withContext(Dispatchers.Main) {
            val mediaItem = androidx.media3.common.MediaItem.Builder()
                .setUri(uri)
                .setMimeType(when {
                    // The MIME type is picked from substrings of trailerUrl itself, not of the
                    // resolved uri. The HLS test runs first, so a URL with ".m3u8" or "/hls/" is
                    // HLS even if it also contains ".ts". Anything that matches none of the tests
                    // is treated as MP4.
                    trailerUrl.contains(".m3u8") || trailerUrl.contains("/hls/") -> androidx.media3.common.MimeTypes.APPLICATION_M3U8
                    trailerUrl.contains(".mpd") -> androidx.media3.common.MimeTypes.APPLICATION_MPD
                    trailerUrl.contains(".ts") -> androidx.media3.common.MimeTypes.VIDEO_MP2T
                    else -> androidx.media3.common.MimeTypes.VIDEO_MP4
                })
                .build()
            trailerPlayer.setMediaItem(mediaItem)
            trailerPlayer.prepare()
            // isLoading is cleared right after prepare is called, not when the player reports it
            // is ready.
            isLoading.value = false
            }
        } catch (e: Exception) {
            errorMsg.value = e.message
            isLoading.value = false
        }
    }

    // Keyed on Unit, so it is set up once. The player is released only when the dialog leaves
    // composition, and it must not be used after that.
    androidx.compose.runtime.DisposableEffect(Unit) {
        onDispose {
            trailerPlayer.stop()
            trailerPlayer.clearMediaItems()
            trailerPlayer.release()
        }
    }

    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // TrailerDialogContent2 returns a composable lambda, and the trailing () invokes it at
        // once inside the dialog.
        TrailerDialogContent2(
            onDismiss = onDismiss,
            errorMsg = errorMsg.value,
            trailerPlayer = trailerPlayer,
            isLoading = isLoading.value
        )()
    }
}

/**
 * Builds the whole detail screen for item. isRemote hides the favorite toggle.
 * onFullscreenChange(false) is called when back leaves fullscreen. onPlay is passed to
 * StreamSessionMonitor as its onUnauthorized callback.
 */
@Composable
fun VodDetailScreen(item: CatalogItem, isRemote: Boolean, onBack: () -> Unit, onFullscreenChange: (Boolean) -> Unit, onPlay: () -> Unit) {
    val context = LocalContext.current
    val currentScope = rememberCoroutineScope()
    // Holds the loaded detail. It stays null until the load fills it, and it ends null when the
    // load fails or item.streamId is null.
    val vodInfoRef = remember {
        androidx.compose.runtime.mutableStateOf<XtreamVodInfo?>(
            null
        )
    }
    // True while the detail load runs. It starts true, so the first frames show the spinner and no
    // play button.
    val isUsedRef = remember {
        androidx.compose.runtime.mutableStateOf(
            true
        )
    }
    // After loading, true means no detail came back. In that case the notice screen replaces the
    // whole layout.
    val navigateToPlayerRef = remember {
        androidx.compose.runtime.mutableStateOf(
            false
        )
    }
    // Picks the favorite icon (Check when true, Add when false). It is handed to VodInfoLoader and
    // toggleFavorite, which can change it.
    val isPausedRef = remember {
        androidx.compose.runtime.mutableStateOf(
            false
        )
    }
    val exoPlayerRef = remember {
        androidx.compose.runtime.mutableStateOf<XtreamVodInfo?>(
            null
        )
    }
    // Read from KvStore on every recomposition, with a missing value becoming an empty string. An
    // empty profileId hides the favorite button and makes saveWatchProgress skip saving.
    val authToken = app.ui2.KvStore.getString("token", "") ?: ""
    val profileId = app.ui2.KvStore.getString("profile_id", "") ?: ""
    val isVodPlayingRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val vodLoadInProgress = remember { androidx.compose.runtime.mutableStateOf(false) }
    // The resume point. It is set from the profile's watch state after loading, then refreshed
    // every second by the polling loop while the player reports a position above zero.
    val savedPositionRef = remember { androidx.compose.runtime.mutableStateOf(0L) }
    val savedDurationRef = remember { androidx.compose.runtime.mutableStateOf(0L) }
    // Becomes true on the first STATE_READY and is never reset in this file. It gates the progress
    // save on pause and is a key of the cast effect.
    val vodPlayerReadyRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val showControlsRef = remember { androidx.compose.runtime.mutableStateOf(true) }
    val vodErrorRef = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    val showTrailerRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val trailerAvailableRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Leanback feature or a television UI mode means the app runs on a TV
    val isTv = remember {
        context.packageManager.hasSystemFeature("android.software.leanback") ||
            (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    val castConnectedRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val castTitleRef = remember { androidx.compose.runtime.mutableStateOf("") }
    val castAvailableRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val showRemoteDialogRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val rokuCodeRef = remember { androidx.compose.runtime.mutableStateOf("") }
    val rokuRegisteredRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val rokuSendingRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val rokuStatusRef = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // The last stored device code. rokuReady decides from it whether the play button sends the
    // movie to that device instead of playing it here.
    val savedRokuCode = app.ui2.KvStore.getString("roku_last_code", "") ?: ""
    val showRokuOption = rokuReady(savedRokuCode)
    val screenshotStartedRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val apiBaseUrl = remember {
        com.zalnovia.xtream.XtreamRepository.loadIptvCredentials()?.first
    }
    // Filled by onTracksChanged: the first with the audio track groups, the next with the text
    // track groups.
    val infoCastLangsRef = remember { androidx.compose.runtime.mutableStateOf(emptyList<Tracks.Group>()) }
    val infoCastCrewRef = remember { androidx.compose.runtime.mutableStateOf(emptyList<Tracks.Group>()) }
    val isFullscreenRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val fsRotationRef = remember { androidx.compose.runtime.mutableStateOf(0) }
    // Any change to fullscreen or to fsRotationRef brings the controls back into view.
    androidx.compose.runtime.LaunchedEffect(isFullscreenRef.value, fsRotationRef.value) {
        showControlsRef.value = true
    }

    // Back first leaves fullscreen. Only a back press outside fullscreen calls onBack.
    BackHandler(enabled = true) {
        if (isFullscreenRef.value) {
            exitFullscreen(context, onFullscreenChange, isFullscreenRef)
        } else {
            onBack()
        }
    }

    // Built once per composition. The HTTP source follows redirects between http and https and
    // sends the app user agent. The track selector prefers the "es", "spa" and "lat" audio codes,
    // may exceed audio constraints to get one, and disables text tracks. playWhenReady false means
    // prepare alone never starts playback.
    val exoPlayer: androidx.media3.exoplayer.ExoPlayer = remember {
        val qualityRf = app.ui3.FfmpegRenderersFactory(androidx.media3.exoplayer.DefaultRenderersFactory(context), 1)
        val httpFactory = androidx.media3.datasource.DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(app.net.HttpDefaults.USER_AGENT)
        val dataSourceFactory = androidx.media3.datasource.DefaultDataSource.Factory(context, httpFactory)
        val trackSelector = androidx.media3.exoplayer.trackselection.DefaultTrackSelector(context).apply {
            setParameters(buildUponParameters()
                .setPreferredAudioLanguages("es", "spa", "lat")
                .setExceedAudioConstraintsIfNecessary(true)
                .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true)
                .build())
        }
        androidx.media3.exoplayer.ExoPlayer.Builder(context).setRenderersFactory(qualityRf).setTrackSelector(trackSelector).setMediaSourceFactory(androidx.media3.exoplayer.source.DefaultMediaSourceFactory(context).setDataSourceFactory(dataSourceFactory)).build().also { it.playWhenReady = false }
    }

    // Used as the device id for the session monitor. It becomes "UNKNOWN" when the platform
    // returns null.
    val androidId = remember {
        android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "UNKNOWN"
    }
    val showProfileChooserRef = remember { androidx.compose.runtime.mutableStateOf(false) }
    val profileChooserReasonRef = remember { androidx.compose.runtime.mutableStateOf(0) }
    val profileChooserListRef = remember { androidx.compose.runtime.mutableStateOf(emptyList<com.zalnovia.data.ActiveProfileDto>()) }
    // A URL and start position parked by playVodUrl, waiting until StreamSessionMonitor's
    // onAllowed loads them.
    val currentVodUrlRef = remember { androidx.compose.runtime.mutableStateOf<Pair<String, Long>?>(null) }
    val resumeStateRef = remember { androidx.compose.runtime.mutableStateOf<com.zalnovia.data.WatchStateDto?>(null) }

    // isVodPlayingRef feeds both isActive and isPlaying. onLimitReached stores the reason and
    // profiles and opens DeviceLimitDialog. onStop stops the player and marks the screen as not
    // playing.
    app.ui3.StreamSessionMonitor(
        isActive = isVodPlayingRef.value,
        isPlaying = isVodPlayingRef.value,
        token = "Bearer $authToken",
        profileId = profileId,
        deviceId = androidId,
        contentType = app.ui3.ContentType.MOVIE,
        contentId = item.streamId,
        onLimitReached = { reason: Int, profiles: List<com.zalnovia.data.ActiveProfileDto> ->
            profileChooserReasonRef.value = reason
            profileChooserListRef.value = profiles
            showProfileChooserRef.value = true
        },
        onStop = {
            exoPlayer.stop()
            isVodPlayingRef.value = false
        },
        onUnauthorized = onPlay,
        onAllowed = {
            // Plays the URL that playVodUrl parked, from its start position, then clears it.
            currentVodUrlRef.value?.let { (url, startPositionMs) -> currentScope.launch(Dispatchers.Main) {
                // The start position is passed with the item, so a value of 90000 starts playback
                // at 1:30.
                exoPlayer.setMediaItem(MediaItem.fromUri(url), startPositionMs)
                exoPlayer.prepare()
                exoPlayer.play()
                // Cleared after starting, so a later onAllowed call does not load the same URL
                // again.
                currentVodUrlRef.value = null
            } }
        }
    )

    if (showProfileChooserRef.value) {
        // Dismissing only hides the dialog; the stored reason and list stay until the next limit
        // report.
        app.ui3.DeviceLimitDialog(profileChooserReasonRef.value, profileChooserListRef.value) {
            showProfileChooserRef.value = false
        }
    }

    // Polls the player once a second. Reading currentPosition that throws ends the loop. A
    // position of 0, as before playback starts, leaves the saved values alone, so the resume point
    // from the watch state survives. Duration is updated only when the player reports it as
    // positive.
    LaunchedEffect(exoPlayer) {
        while (true) {
            val p = try { exoPlayer.currentPosition } catch (_: Exception) { break }
            if (p > 0) { savedPositionRef.value = p; savedDurationRef.value = exoPlayer.duration.takeIf { it > 0 } ?: savedDurationRef.value }
            kotlinx.coroutines.delay(1000)
        }
    }

    // The listener and onDispose below are created once per player. These State wrappers let them
    // read the latest profile, token, rating and image instead of the values from first
    // composition.
    val profileIdState = rememberUpdatedState(profileId)
    val tokenState = rememberUpdatedState(authToken)
    val ratingState = rememberUpdatedState(item.rating)
    val imageUrlState = rememberUpdatedState(item.imageUrl)
    // Re-read from KvStore only when profileId changes.
    val profileUpdatedAt = remember(profileId) { app.ui2.KvStore.getLong("last_profile_updated_at_$profileId") }
    val profileUpdatedAtState = rememberUpdatedState(profileUpdatedAt)

    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(p: Boolean) {
                // Saves progress only after the player has been ready once, so a stop before
                // anything loaded writes nothing.
                if (!p && vodPlayerReadyRef.value) {
                    saveWatchProgress(exoPlayer.currentPosition, exoPlayer.duration, context, profileIdState, tokenState, imageUrlState, ratingState, profileUpdatedAtState, item)
                }
            }
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> vodLoadInProgress.value = true
                    Player.STATE_READY -> {
                        vodLoadInProgress.value = false
                        vodPlayerReadyRef.value = true
                    }
                    // Ending playback clears the playing flag, which brings back the play and
                    // trailer buttons.
                    Player.STATE_ENDED -> isVodPlayingRef.value = false
                    else -> { }
                }
            }
            override fun onTracksChanged(tracks: Tracks) {
                infoCastLangsRef.value = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
                infoCastCrewRef.value = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
            }
        }
        exoPlayer.addListener(listener)
        // The order matters. Progress is saved while the player still reports its position, then
        // the listener is removed, then the player is released. exoPlayer must not be used after
        // this point.
        onDispose {
            saveWatchProgress(exoPlayer.currentPosition, exoPlayer.duration, context, profileIdState, tokenState, imageUrlState, ratingState, profileUpdatedAtState, item)
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }

    // Once the movie plays here, a Chromecast session that starts takes it over from the current
    // position (CastMovieAction; the receiver's content type follows the URL); when the session
    // ends, local playback resumes. A TV doesn't cast.
    DisposableEffect(vodPlayerReadyRef.value, effect = CastSessionEffect3(isTv || !vodPlayerReadyRef.value, context, currentScope, castConnectedRef, castTitleRef, castAvailableRef, item, exoPlayer, exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() ?: "", item.imageUrl, null, savedPositionRef, isVodPlayingRef))

    // On leaving the screen on a non-TV device, pauses the local player if a cast session is
    // connected. It also resets the remote dialog flag and the entered code.
    DisposableEffect(Unit) {
        onDispose {
            if (!isTv && castConnectedRef.value) {
                exoPlayer.pause()
            }
            showRemoteDialogRef.value = false
            rokuCodeRef.value = ""
        }
    }

    // Runs once per streamId. isUsedRef is raised again so the spinner shows while the load is in
    // progress.
    LaunchedEffect(item.streamId) {
        isUsedRef.value = true
        // The own backend's detail comes first (a 404 ends the load there), then the provider's.
        val info = item.streamId?.let { id ->
            try { VodInfoLoader(context, navigateToPlayerRef, isPausedRef, resumeStateRef, vodInfoRef, isUsedRef, item, profileId)(); vodInfoRef.value } catch (_: Exception) { null }
        }
        // VodInfoLoader fills vodInfoRef itself, and that value is read back right after. A thrown
        // exception or a null streamId leaves info null here.
        vodInfoRef.value = info
        // The profile's saved position is the resume point.
        resumeStateRef.value?.let { savedPositionRef.value = it.positionMs }
        // A missing detail switches the screen to the notice. For example, a load that returned
        // nothing gives true.
        navigateToPlayerRef.value = info == null
        // Lowering the flag ends the loading state. It reveals the play button and full metadata
        // and triggers the trailer check below.
        isUsedRef.value = false
    }

    // Keyed on the loading flag, so the check runs once loading ends. A trailer counts as
    // available only if youtubeTrailer is neither null nor blank.
    LaunchedEffect(isUsedRef.value) {
        if (!isUsedRef.value) {
            trailerAvailableRef.value = !vodInfoRef.value?.youtubeTrailer.isNullOrBlank()
        }
    }

    // Fullscreen fills the screen with the player. Otherwise the player is a 240dp black header.
    val headerModifier = if (isFullscreenRef.value) {
        Modifier.fillMaxSize().background(Color.Black)
    } else {
        Modifier.fillMaxWidth().height(240.dp).background(Color.Black)
    }

    // Shared by both layouts and rebuilt on every composition. The AndroidView factory runs once
    // per view, attaching the same exoPlayer.
    val playerContent: @Composable BoxScope.() -> Unit = {
        AndroidView(
            factory = { ctx -> PlayerView(ctx).apply { player = exoPlayer } },
            modifier = Modifier.fillMaxSize()
        )
        if (!isVodPlayingRef.value && !isUsedRef.value) {
            // Shown only while nothing is playing and the detail load has finished.
            IconButton(
                onClick = {
                    // With Roku enabled PlayerClickAction sends the movie to the Roku, under the Roku cover, instead of playing it here.
                    if (showRokuOption) { rokuStatusRef.value = null; rokuSendingRef.value = true }
                    PlayerClickAction(showRokuOption, context, currentScope, savedRokuCode, profileId, androidId, XtreamRepository.loadIptvCredentials()?.second ?: "", item, vodInfoRef, resumeStateRef, authToken, exoPlayer, isVodPlayingRef, vodLoadInProgress, currentVodUrlRef)()
                },
                modifier = Modifier.align(Alignment.Center)
            ) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = Color.White)
            }
        }
        if (vodLoadInProgress.value) {
            // Shown while the player reports buffering, and cleared again on STATE_READY.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
        }
        if (trailerAvailableRef.value && !isVodPlayingRef.value) {
            // The trailer button is hidden during playback and shown only when a non-blank trailer
            // id exists.
            IconButton(
                onClick = { showTrailerRef.value = true },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White)
            }
        }
        // The Chromecast chooser, offered once the movie plays here and a cast device is around.
        if (castAvailableRef.value && !castConnectedRef.value) CastButton(Modifier.align(Alignment.TopStart))
        // Stopping ends the Chromecast session (CastSessionService) and plays the movie here again.
        if (castConnectedRef.value) CastingOverlay(castTitleRef.value.ifBlank { item.name }, "Reproduciendo en Chromecast", app.ui2.UiActionLambda(context, exoPlayer, castConnectedRef))
        // Stopping deletes the Roku's cast entry; the cover goes once it is gone.
        if (rokuSendingRef.value) CastingOverlay(item.name, rokuStatusRef.value ?: "Reproduciendo en Roku") {
            // A new mutableStateOf(false) is created on each tap and is not kept anywhere, so
            // nothing in this screen reads what it receives.
            currentScope.launch(block = StopTransmissionCoroutine({}, {}, authToken, savedRokuCode, rokuStatusRef, rokuSendingRef, mutableStateOf(false)))
        }
    }

    // After a load with no detail, the notice replaces everything. The return skips the layout and
    // the trailer dialog.
    if (!isUsedRef.value && navigateToPlayerRef.value) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFF121212)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("\u26a0\ufe0f", style = MaterialTheme.typography.displaySmall)
                Spacer(Modifier.height(16.dp))
                Text(
                    "Película en proceso de reemplazo",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "Sal al menú e intenta nuevamente en 1 minuto",
                    color = Color(0xFF9E9E9E),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        return
    }

    // In fullscreen only the player box is composed; the detail column is left out.
    if (isFullscreenRef.value) {
        Box(modifier = headerModifier) {
            playerContent()
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF121212))
                // Swallow taps so they do not reach the screen underneath
                .pointerInput(Unit) { detectTapGestures { } }
        ) {
            Box(modifier = headerModifier) {
                playerContent()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        item.name,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // The favorite toggle appears only on a non-remote screen with a known
                    // profile.
                    if (!isRemote && profileId.isNotEmpty()) {
                        // Runs on the IO dispatcher. isPausedRef is passed along so toggleFavorite
                        // can switch the icon.
                        IconButton(onClick = {
                            currentScope.launch(Dispatchers.IO) { toggleFavorite(authToken, context, profileId, item, profileUpdatedAt, isPausedRef) }
                        }) {
                            Icon(
                                if (isPausedRef.value) Icons.Filled.Check else Icons.Filled.Add,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                if (!isUsedRef.value) {
                    // item.rating takes precedence over the detail's rating, which is parsed from
                    // text. Values of zero or below are dropped. For example, 7.0 gives "7.0",
                    // formatted with the default locale, so a comma may appear instead of a dot.
                    val rating = item.rating ?: vodInfoRef.value?.rating?.toDoubleOrNull()
                    val ratingText = if (rating != null && rating > 0.0) String.format("%.1f", rating) else null
                    // Keeps the first four characters, so "2019-05-03" becomes "2019".
                    val year = vodInfoRef.value?.releaseDate?.take(4)
                    // A bare number gets " min", so "120" becomes "120 min", while "01:58:00" is
                    // kept as it is.
                    val duration = vodInfoRef.value?.duration?.let { if (!it.contains(":")) "$it min" else it }
                    // Missing parts are dropped before joining, giving for example "2019  •  120
                    // min  •  Película  •  7.5".
                    val metaLine = listOfNotNull(year, duration, "Película", ratingText).joinToString("  •  ")
                    Text(
                        metaLine,
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(Modifier.height(12.dp))
                    val director = vodInfoRef.value?.director
                    // Shown whenever the value is non-null, even if it is an empty string; the
                    // same applies to cast and plot below.
                    if (director != null) {
                        Text(
                            "Director: $director",
                            color = Color(0xFFBDBDBD),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    val cast = vodInfoRef.value?.cast
                    if (cast != null) {
                        Text(
                            "Reparto: $cast",
                            color = Color(0xFFBDBDBD),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    val plot = vodInfoRef.value?.plot
                    if (plot != null) {
                        Text(
                            "Resumen:",
                            color = Color.White,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            plot,
                            modifier = Modifier.padding(top = 4.dp),
                            color = Color(0xFFE0E0E0),
                            maxLines = 10,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                } else {
                    // While loading, only the item's own rating is shown, above a spinner.
                    val rating = item.rating
                    val ratingText = if (rating != null && rating > 0.0) String.format("%.1f", rating) else null
                    Text(
                        listOfNotNull("Película", ratingText).joinToString("  •  "),
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(Modifier.height(24.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color.White
                    )
                }
                Spacer(Modifier.height(32.dp))
            }
        }
    }

    // The dialog opens only for a non-blank trailer. Otherwise the flag stays set and nothing is
    // shown.
    if (showTrailerRef.value) {
        if (!vodInfoRef.value?.youtubeTrailer.isNullOrBlank()) {
            // The two !! operators follow the null-or-blank check just above, which reads the same
            // state.
            MobileTrailerDialog(vodInfoRef.value!!.youtubeTrailer!!, onDismiss = { showTrailerRef.value = false })
        }
    }
}

fun isPlayableMediaUrl(url: String): Boolean {
    val lower = url.lowercase()
    val pathOnly = lower.split("?")[0].split("#")[0]
    return pathOnly.endsWith(".mp4") || pathOnly.endsWith(".mkv") ||
           pathOnly.endsWith(".avi") || pathOnly.endsWith(".m3u8") ||
           pathOnly.endsWith(".ts")  || pathOnly.endsWith(".mov") ||
           pathOnly.endsWith(".wmv") || pathOnly.endsWith(".flv") ||
           pathOnly.endsWith(".webm") || pathOnly.endsWith(".mpd") ||
           pathOnly.endsWith(".m4v") || pathOnly.endsWith(".mp3") ||
           lower.contains("/play/") || lower.contains("/vauth/") ||
           lower.contains("/movie/")
}

// Leaves fullscreen: portrait orientation, system bars visible again, listener notified
fun exitFullscreen(context: Context, onFullscreenChange: (Boolean) -> Unit, isFullscreen: MutableState<Boolean>) {
    // window is null when context is not an Activity. Orientation and system bars are then left
    // alone, but the state and callback below are still updated.
    val window = (context as? Activity)?.window
    if (window != null) {
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
    isFullscreen.value = false
    onFullscreenChange(false)
}

/**
 * Chooses between three routes for a resolved URL. A URL with one of the listed hosts is marked as
 * playing, then goes through StartEmbedPlayback with the spinner on. A URL that isPlayableMediaUrl
 * rejects is loaded and played at once in a coroutine. A URL it accepts is parked in
 * pendingDirectUrl, and onAllowed in VodDetailScreen then loads it.
 */
fun playVodUrl(
    scope: CoroutineScope,
    item: CatalogItem,
    player: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    context: Context,
    isLoading: MutableState<Boolean>,
    pendingDirectUrl: MutableState<Pair<String, Long>?>,
    url: String,
    startPositionMs: Long
) {
    // The host tests are case-insensitive because they run on this lowercased copy.
    val lower = url.lowercase()
    // URLs containing the listed hosts mark the screen as playing at once; their hosted page is
    // resolved (PrefsStore.resolveIfSupported) and the stream loads into this player.
    if (!lower.contains("voe.sx") && !lower.contains("charlestoughrace.com") &&
        !lower.contains("charlestougrace.com")) {
        if (!isPlayableMediaUrl(url)) {
            scope.launch {
                isLoading.value = true
                player.setMediaItem(MediaItem.fromUri(url), startPositionMs)
                player.prepare()
                player.play()
                isPlaying.value = true
                isLoading.value = false
            }
            return
        }
        pendingDirectUrl.value = url to startPositionMs
        player.stop()
        isPlaying.value = true
        return
    }
    // Set before the coroutine starts, so the play button disappears at once.
    isPlaying.value = true
    scope.launch {
        isLoading.value = true
        StartEmbedPlayback(context, url, player, startPositionMs)
        isLoading.value = false
    }
}

/**
 * Skips saving when the position is 0 or no profile is set. GlobalScope is not cancelled with the
 * composition, so a save started from onDispose still runs after the screen is gone. Any exception
 * from WatchStateSaver is discarded.
 */
@OptIn(DelicateCoroutinesApi::class)
fun saveWatchProgress(
    positionMs: Long,
    durationMs: Long,
    context: Context,
    profileIdState: State<String>,
    tokenState: State<String>,
    imageUrlState: State<String?>,
    ratingState: State<Double?>,
    updatedAtState: State<Long>,
    item: CatalogItem
) {
    if (positionMs > 0L && profileIdState.value.isNotEmpty()) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                WatchStateSaver(context, item, positionMs, durationMs, profileIdState, imageUrlState, ratingState, tokenState, updatedAtState)
            } catch (_: Exception) { }
        }
    }
}

/**
 * Fetches the stream URL on the IO dispatcher, then switches to the main thread to call
 * playVodUrl. A null URL only clears isLoading and starts nothing.
 */
fun startVodPlayback(
    scope: CoroutineScope,
    vodInfo: MutableState<XtreamVodInfo?>,
    item: CatalogItem,
    player: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    context: Context,
    isLoading: MutableState<Boolean>,
    pendingDirectUrl: MutableState<Pair<String, Long>?>,
    startPositionMs: Long
) {
    // Own-hosted titles resolve their stream differently from catalog ones
    if (vodInfo.value?.propio == true) {
        scope.launch(Dispatchers.IO) {
            val url = XtreamRepository.getOwnVodStreamUrl(item)
            withContext(Dispatchers.Main) {
                if (url != null) {
                    playVodUrl(scope, item, player, isPlaying, context, isLoading, pendingDirectUrl, url, startPositionMs)
                } else {
                    isLoading.value = false
                }
            }
        }
        return
    }
    // Catalog titles pass the loaded detail along with the item when resolving the URL.
    scope.launch(Dispatchers.IO) {
        val url = XtreamRepository.getVodStreamUrl(item, vodInfo.value)
        withContext(Dispatchers.Main) {
            if (url != null) {
                playVodUrl(scope, item, player, isPlaying, context, isLoading, pendingDirectUrl, url, startPositionMs)
            } else {
                isLoading.value = false
            }
        }
    }
}

/**
 * Integer division truncates the milliseconds. For example, 3725000 gives s=3725, h=1, m=2 and
 * sec=5, so "01:02:05", while 65000 gives "01:05" because the hours field is dropped when zero.
 */
fun formatDuration(ms: Long): String {
    val s = ms / 1000
    val h = s / 3600
    val m = (s / 60) % 60
    val sec = s % 60
    return if (h > 0) "%02d:%02d:%02d".format(h, m, sec)
    else "%02d:%02d".format(m, sec)
}

/**
 * Turns a track language and title into a Spanish label. For example, lang "Español (es)" with
 * title "Original" gives code "es" and "Español (Original)". "EN" becomes "en" and "Inglés". An
 * unknown "xx" becomes "XX". A null lang gives "Pista".
 */
fun getLanguageLabel(lang: String?, title: String?): String {
    val languageMap = mapOf(
        "es" to "Español", "spa" to "Español", "lat" to "Español",
        "en" to "Inglés", "eng" to "Inglés",
        "pt" to "Portugués", "por" to "Portugués",
        "fr" to "Francés", "fre" to "Francés", "fra" to "Francés",
        "de" to "Alemán", "deu" to "Alemán",
        "it" to "Italiano", "ita" to "Italiano",
        "ja" to "Japonés", "jpn" to "Japonés",
        "zh" to "Chino", "zho" to "Chino",
        "ko" to "Coreano", "kor" to "Coreano",
        "ar" to "Árabe", "ara" to "Árabe",
        "ru" to "Ruso", "rus" to "Ruso"
    )
    // Extraer código entre paréntesis: "Español (es)" → "es"
    val match = "\\(([a-z]{2,3})\\)".toRegex().find(lang ?: "")
    // The parenthesis pattern matches only lowercase codes, so "(ES)" does not match, and the
    // whole string, lowercased and trimmed, is used as the code instead.
    val code = match?.groupValues?.get(1) ?: lang?.lowercase()?.trim() ?: ""
    // When a code was extracted but is not in the map, the whole lang string is tried as a key. If
    // that also fails, lang in upper case is used.
    val mapped = languageMap[code] ?: languageMap[lang?.lowercase()?.trim()] ?: lang?.uppercase() ?: "Pista"
    // "original" anywhere in the title, in any case, adds the suffix.
    val isOriginal = Regex("original", RegexOption.IGNORE_CASE).containsMatchIn(title ?: "")
    return if (isOriginal) "$mapped (Original)" else mapped
}
