/*
 * Renders a series page with an ExoPlayer above a season selector and an episode list, and loads
 * the series from XtreamRepository in a coroutine. All screen state lives in remembered Compose
 * states. Tapping an episode goes through PlaybackStartAction. playEpisode builds the stream URL
 * and stores it in pendingPlayback. It then either plays at once or sets currentEpisode and
 * isPlayerMode, so that an effect or StreamSessionMonitor's start callback prepares the pending
 * URL, plays it and clears it. A player listener updates isPlaying, buffering, the track lists and
 * an auto-next counter. On disposal, progress is saved before the player is released.
 */
package app.ui3

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.provider.Settings
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui2.KvStore
import app.net.HttpDefaults
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ActiveProfileDto
import java.util.Locale

/**
 * Series detail screen: player on top, seasons and episodes below.
 */
@Composable
fun SeriesDetailScreen(
    item: CatalogItem,
    isCasting: Boolean,
    castDeviceName: String?,
    onBack: () -> Unit,
    onPlayRoku: (() -> Unit)?
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val seriesInfo = remember { mutableStateOf<XtreamSeriesInfo?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isReplacing = remember { mutableStateOf(false) }
    // Holds an index into seasons.value, not a season key. -1 means nothing is selected yet; the
    // load effect moves it to 0 once keys exist.
    val selectedSeason = remember { mutableIntStateOf(-1) }
    val seasons = remember { mutableStateOf<List<String>>(emptyList()) }
    val loadFailed = remember { mutableStateOf(false) }

    // Profile info
    val token = KvStore.getString("token", "") ?: ""
    // Read from KvStore on every recomposition. When empty, progress saving and the series-opened
    // mark are both skipped.
    val profileId = KvStore.getString("profile_id", "") ?: ""
    val listState = rememberLazyListState()

    val isPlayerMode = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val playbackPosition = remember { mutableStateOf(0L) }
    val playbackDuration = remember { mutableStateOf(0L) }
    val isBuffering = remember { mutableStateOf(false) }
    // A counter rather than a flag. Each STATE_ENDED in player mode increments it, so the
    // auto-next effect keyed on it runs again; 0 means no episode has ended yet.
    val autoNextTrigger = remember { mutableStateOf(0) }
    val showControls = remember { mutableStateOf(true) }
    val currentEpisode = remember { mutableStateOf<XtreamEpisode?>(null) }
    val watchedEpisodes = remember { mutableStateOf<Set<String>>(emptySet()) }
    val nextPromptShown = remember { mutableStateOf(false) }
    val isFullscreen = remember { mutableStateOf(false) }
    // Incremented on every controller visibility change, so the fullscreen effect restarts even
    // when isFullscreen itself has not changed.
    val controlsInteraction = remember { mutableStateOf(0) }
    val showAudioMenu = remember { mutableStateOf(false) }
    val showSubtitleMenu = remember { mutableStateOf(false) }
    val isFavorite = remember { mutableStateOf(false) }

    // TV devices: leanback feature or television UI mode
    val isTv = remember {
        // True when either the leanback feature or the television UI mode is reported. It is
        // computed once and kept for as long as this composition lives.
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION
    }

    val showRemoteHint = remember { mutableStateOf(false) }
    val remoteActive = remember { mutableStateOf(false) }
    val remoteStatus = remember { mutableStateOf("") }
    val rokuStatus = remember { mutableStateOf<String?>(null) }
    val audioTracks = remember { mutableStateOf<List<String>>(emptyList()) }
    val subtitleTracks = remember { mutableStateOf<List<String>>(emptyList()) }

    // Roku detection
    val rokuLastCode = KvStore.getString("roku_last_code", "") ?: ""
    // Decides, from the stored code, whether episode taps take the Roku route and show the casting
    // cover.
    val isRokuReady = rokuReady(rokuLastCode)
    val showRokuMenu = remember { mutableStateOf(false) }
    val iptvUsername = remember { XtreamRepository.loadIptvCredentials()?.second }

    // Runs again whenever either key changes. While fullscreen, a controller-hidden callback is
    // followed by showControls being set back to true.
    LaunchedEffect(isFullscreen.value, controlsInteraction.value) {
        if (isFullscreen.value) {
            showControls.value = true
        }
    }

    // Always enabled. Back first leaves fullscreen, and only a later back press outside fullscreen
    // calls onBack.
    BackHandler(enabled = true) {
        if (isFullscreen.value) {
            exitFullscreen(context, isFullscreen)
        } else {
            onBack()
        }
    }

    // Built once and released in the DisposableEffect below. playWhenReady is false, so prepare()
    // alone never starts playback; every path calls play() explicitly.
    val player = remember {
        // Cross-protocol redirects are allowed, so a URL that redirects between http and https
        // still loads.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(HttpDefaults.USER_AGENT)
        val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
        // Prefers the listed audio language codes and may exceed track constraints to find one.
        // Text tracks are disabled, so subtitles are not rendered.
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(
                buildUponParameters()
                    .setPreferredAudioLanguages("es", "spa", "lat")
                    .setExceedAudioConstraintsIfNecessary(true)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
            )
        }
        ExoPlayer.Builder(context)
            .setRenderersFactory(FfmpegRenderersFactory(androidx.media3.exoplayer.DefaultRenderersFactory(context), 1))
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(dataSourceFactory)
            )
            .build()
            .apply { playWhenReady = false }
    }

    // Uses the ANDROID_ID, or "UNKNOWN" when the system returns null. It is passed to
    // StreamSessionMonitor as the device id.
    val deviceHwId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "UNKNOWN" }

    val showDeviceLimitDialog = remember { mutableStateOf(false) }
    val activeDeviceCount = remember { mutableStateOf(0) }
    val deviceList = remember { mutableStateOf<List<ActiveProfileDto>>(emptyList()) }
    // Holds the URL and start position waiting to be played. playEpisode sets it, and whichever
    // path finally calls play() clears it.
    val pendingPlayback = remember { mutableStateOf<Pair<String, Long>?>(null) }

    // Arguments are positional. The first lambda stores the device count and list and opens the
    // limit dialog. The second stops the player and leaves player mode. The last plays
    // pendingPlayback. StreamSessionMonitor decides when each is invoked.
    StreamSessionMonitor(
        isPlayerMode.value,
        isPlaying.value,
        "Bearer $token",
        profileId,
        deviceHwId,
        ContentType.SERIES,
        item.streamId,
        null,
        null,
        { count: Int, devices: List<ActiveProfileDto> ->
            activeDeviceCount.value = count
            deviceList.value = devices
            showDeviceLimitDialog.value = true
        },
        {
            player.stop()
            isPlayerMode.value = false
        },
        onPlayRoku,
        {
            // Does nothing when nothing is pending. It seeks only for a positive start position,
            // then clears the entry so the same URL is not started twice.
            pendingPlayback.value?.let { (url, startPositionMs) ->
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                if (startPositionMs > 0L) {
                    player.seekTo(startPositionMs)
                }
                player.play()
                pendingPlayback.value = null
            }
        }
    )

    if (showDeviceLimitDialog.value) {
        DeviceLimitDialog(activeDeviceCount.value, deviceList.value) { showDeviceLimitDialog.value = false }
    }

    // Poll position and duration while the player exists
    LaunchedEffect(player) {
        // The loop stops when the effect is cancelled. duration is negative (C.TIME_UNSET) until
        // the media length is known, hence the clamp to 0.
        while (isActive) {
            playbackPosition.value = player.currentPosition
            playbackDuration.value = player.duration.coerceAtLeast(0L)
            delay(1_000)
        }
    }

    // rememberUpdatedState lets the onDispose save read the latest profile, token, episode and
    // image instead of the values captured when the effect started.
    val profileIdState = rememberUpdatedState(profileId)
    val tokenState = rememberUpdatedState(token)
    val currentEpisodeState = rememberUpdatedState(currentEpisode.value)
    val imageUrlState = rememberUpdatedState(item.imageUrl)
    // Keyed by profileId, so switching profile rereads the timestamp stored under that profile's
    // key.
    val lastProfileUpdatedAt = remember(profileId) {
        KvStore.getLong("last_profile_updated_at_$profileId")
    }
    val lastProfileUpdatedAtState = rememberUpdatedState(lastProfileUpdatedAt)

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // isBuffering is true only in STATE_BUFFERING. An ended state advances the
                // auto-next counter only in player mode, not while browsing.
                isBuffering.value = playbackState == Player.STATE_BUFFERING
                if (playbackState == Player.STATE_ENDED && isPlayerMode.value) {
                    autoNextTrigger.value = autoNextTrigger.value + 1
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                // Keeps one entry per track group, taken from the language of the group's first
                // format. It stores "" when unset and keeps duplicates.
                audioTracks.value = tracks.groups
                    .filter { it.type == C.TRACK_TYPE_AUDIO }
                    .map { it.getTrackFormat(0).language ?: "" }
                subtitleTracks.value = tracks.groups
                    .filter { it.type == C.TRACK_TYPE_TEXT }
                    .map { it.getTrackFormat(0).language ?: "" }
            }
        }
        player.addListener(listener)
        onDispose {
            // Order matters. Position and duration are read while the player is still alive, then
            // the listener is removed and the player is released; after release() it cannot be
            // used.
            saveWatchProgress(
                currentEpisodeState, profileIdState, context, item, imageUrlState, seriesInfo,
                tokenState, lastProfileUpdatedAtState, player.currentPosition, player.duration
            )
            player.removeListener(listener)
            player.release()
        }
    }

    DisposableEffect(Unit) {
        // The remote hint is shown only on TV devices. Leaving the screen clears the
        // remote-casting flag and status.
        showRemoteHint.value = isTv
        onDispose {
            remoteActive.value = false
            remoteStatus.value = ""
        }
    }

    // Auto-play the next episode when the current one ends
    LaunchedEffect(autoNextTrigger.value) {
        // Skips the initial run, when the counter is still 0. When no next episode exists nothing
        // happens and the player stays ended.
        if (autoNextTrigger.value == 0) return@LaunchedEffect
        val next = findNextEpisode(seriesInfo, currentEpisode.value) ?: return@LaunchedEffect
        playEpisode(coroutineScope, player, watchedEpisodes, pendingPlayback, currentEpisode, isPlayerMode, next)
    }

    LaunchedEffect(currentEpisode.value) {
        // Resets the next-episode prompt for every new episode. Plays the pending URL only in
        // player mode; this serves playEpisode's direct path, which sets currentEpisode and
        // isPlayerMode without touching the player.
        nextPromptShown.value = false
        if (currentEpisode.value == null) return@LaunchedEffect
        val pending = pendingPlayback.value
        if (isPlayerMode.value && pending != null) {
            player.setMediaItem(MediaItem.fromUri(pending.first))
            player.prepare()
            if (pending.second > 0L) {
                player.seekTo(pending.second)
            }
            player.play()
            pendingPlayback.value = null
        }
    }

    // The network call runs on IO. info stays null when streamId is null, credentials are missing
    // or the repository returns null, and each of these cases sets loadFailed.
    LaunchedEffect(item.streamId) {
        isLoading.value = true
        val seriesId = item.streamId
        val info = if (seriesId != null) {
            withContext(Dispatchers.IO) { XtreamRepository.loadIptvCredentials()?.let { (b, u, p) -> XtreamRepository.getSeriesInfo(b, u, p, seriesId) } }
        } else {
            null
        }
        if (info == null) {
            loadFailed.value = true
        } else {
            seriesInfo.value = info
            // Sorts keys numerically, with non-numeric keys counted as 0. For example,
            // "10","2","1" becomes "1","2","10", where a string sort would give "1","10","2".
            val seasonKeys = info.episodesBySeason?.keys?.sortedBy { it.toIntOrNull() ?: 0 } ?: emptyList()
            seasons.value = seasonKeys
            // A series with no seasons shows the replacement notice below instead of the player
            // and list.
            isReplacing.value = seasonKeys.isEmpty()
            // Only sets the first season when nothing is selected yet, so an existing selection
            // survives a reload.
            if (selectedSeason.intValue < 0 && seasonKeys.isNotEmpty()) {
                selectedSeason.intValue = 0
            }
        }
        isLoading.value = false
    }

    LaunchedEffect(isLoading.value) {
        // Runs on each change of isLoading. It marks the series opened only after a successful
        // load and only with a non-empty profile.
        if (!isLoading.value && seriesInfo.value != null && profileId.isNotEmpty()) {
            withContext(Dispatchers.IO) { WatchProgressStore.markSeriesOpened(profileId, item) }
        }
    }

    // The header's heart starts from the favorite stored for this profile.
    LaunchedEffect(item.streamId) {
        // Uses "global_catalog" in own-backend mode, otherwise the stored account code. The key is
        // wrapped in a fresh state for FavoriteStateLoader.
        val accountKey = if (ApiClient.useOwnBackend) "global_catalog" else KvStore.getString("account_code", "") ?: ""
        withContext(Dispatchers.IO) { FavoriteStateLoader(context, item, profileId, mutableStateOf(accountKey), isFavorite) }
    }

    // Ensures the auto-start below plays at most one episode.
    val autoStarted = remember { mutableStateOf(false) }

    // Start the requested episode once the series has loaded
    LaunchedEffect(seriesInfo.value, isLoading.value) {
        // Waits for the load to finish. It then searches seasons in display order for the episode
        // whose id equals castDeviceName; the first match selects its season tab and plays it.
        // With no match, autoStarted stays false and later runs search again.
        if (isLoading.value || autoStarted.value) return@LaunchedEffect
        val info = seriesInfo.value ?: return@LaunchedEffect
        val targetId = castDeviceName ?: return@LaunchedEffect
        val seasonKeys = seasons.value
        seasonKeys.forEachIndexed { index, key ->
            val episode = info.episodesBySeason?.get(key)?.firstOrNull { it.id == targetId }
            if (episode != null) {
                autoStarted.value = true
                selectedSeason.intValue = index
                playEpisode(coroutineScope, player, watchedEpisodes, pendingPlayback, currentEpisode, isPlayerMode, episode)
                return@LaunchedEffect
            }
        }
    }

    // After loading, every season change scrolls the list back to its first item, the header.
    LaunchedEffect(selectedSeason.intValue, isLoading.value) {
        if (!isLoading.value && selectedSeason.intValue >= 0 && seasons.value.isNotEmpty() && seriesInfo.value != null) {
            coroutineScope.launch { listState.animateScrollToItem(0) }
        }
    }

    // Fullscreen fills the screen; otherwise the player is a 240 dp strip above the list.
    val playerBoxModifier = if (isFullscreen.value) {
        Modifier.fillMaxSize().background(Color.Black)
    } else {
        Modifier.fillMaxWidth().height(240.dp).background(Color.Black)
    }

    // Invoked from two separate call sites, so switching layouts creates a new PlayerView whose
    // factory attaches the same ExoPlayer.
    val playerContent: @Composable BoxScope.() -> Unit = {
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    this.player = player
                    useController = true
                    setShowNextButton(false)
                    setShowPreviousButton(false)
                    // Mirrors controller visibility into showControls and increments
                    // controlsInteraction, which restarts the fullscreen effect above.
                    setControllerVisibilityListener(
                        PlayerView.ControllerVisibilityListener { visibility ->
                            showControls.value = visibility == View.VISIBLE
                            controlsInteraction.value = controlsInteraction.value + 1
                        }
                    )
                    // Entering fullscreen locks to sensor landscape and hides the system bars only
                    // when the context is an Activity. isFullscreen is set either way.
                    setFullscreenButtonClickListener { enter ->
                        if (enter) {
                            val activity = context as? Activity
                            if (activity != null) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                                    .hide(WindowInsetsCompat.Type.systemBars())
                            }
                            isFullscreen.value = true
                        } else {
                            exitFullscreen(context, isFullscreen)
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        if (isBuffering.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        // Stopping deletes the Roku's cast entry; the cover goes once it is gone.
        if (remoteActive.value) CastingOverlay(item.name, rokuStatus.value ?: "Reproduciendo en Roku") {
            // Launches the stop routine with empty callbacks. remoteActive and rokuStatus are
            // handed over so the routine can update the cover.
            coroutineScope.launch(block = StopTransmissionCoroutine({}, {}, token, rokuLastCode, rokuStatus, remoteActive, mutableStateOf(false)))
        }
    }

    // Returns before the player and list are composed. Every effect above has already been
    // registered, so loading and disposal still behave the same.
    if (!isLoading.value && isReplacing.value) {
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFF121212)), contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("\u26a0\ufe0f", style = MaterialTheme.typography.displaySmall)
                Spacer(modifier = Modifier.height(16.dp))
                Text("Serie en proceso de reemplazo", color = Color.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                Text("Sal al men\u00fa e intenta nuevamente en 1 minuto", color = Color(0xFF9E9E9E), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            }
        }
        return
    }

    if (isFullscreen.value) {
        Box(modifier = playerBoxModifier) {
            playerContent()
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF121212))
                .pointerInput(Unit) { detectTapGestures { } }
        ) {
            Box(modifier = playerBoxModifier) {
                playerContent()
            }

            // weight(1f) gives the list all the height left under the 240 dp player.
            LazyColumn(state = listState, modifier = Modifier.weight(1f)) {
                // Title, info and (online) the favorite heart.
                this.item { SeriesHeaderLambda(item, isCasting, profileId, coroutineScope, token, context, lastProfileUpdatedAt, isFavorite, seriesInfo)(this) }
                val seasonKeys = seasons.value
                if (seasonKeys.isNotEmpty()) {
                    this.item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState())
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Selection is by index, and the selected season's label is drawn red.
                            seasonKeys.forEachIndexed { index, key ->
                                Text(
                                    key,
                                    modifier = Modifier
                                        .clickable { selectedSeason.intValue = index }
                                        .padding(8.dp),
                                    color = if (index == selectedSeason.intValue) Color.Red else Color.White,
                                    style = MaterialTheme.typography.titleSmall
                                )
                            }
                        }
                    }
                }
                // When no season is selected (index -1) or the index is out of range, the key is
                // null, the lookup finds nothing and the list is empty.
                val episodes = seriesInfo.value?.episodesBySeason?.get(seasonKeys.getOrNull(selectedSeason.intValue)).orEmpty()
                // Items are keyed by episode id, so ids must be unique within a season for the
                // LazyColumn.
                items(episodes, key = { it.id }) { episode ->
                    EpisodeRow(episode, 0L, 0L, currentEpisode.value?.id == episode.id) {
                        // With Roku enabled PlaybackStartAction sends the episode to the Roku, under the Roku cover, instead of playing it here.
                        if (isRokuReady) { rokuStatus.value = null; remoteActive.value = true }
                        // PlaybackStartAction returns a function, which is invoked immediately on
                        // tap.
                        PlaybackStartAction(true, null, isRokuReady, context, coroutineScope, episode, rokuLastCode, profileId, deviceHwId, iptvUsername ?: "", item, token, player, watchedEpisodes, pendingPlayback, currentEpisode, isPlayerMode)()
                    }
                }
            }
        }
    }
}

/**
 * Builds the episode URL and plays it. Direct media URLs start right away;
 * others are handled in a coroutine.
 */
@JvmOverloads
fun playEpisode(
    scope: CoroutineScope,
    player: ExoPlayer,
    watchedEpisodes: MutableState<Set<String>>,
    pendingPlayback: MutableState<Pair<String, Long>?>,
    currentEpisode: MutableState<XtreamEpisode?>,
    isPlayerMode: MutableState<Boolean>,
    episode: XtreamEpisode,
    startPositionMs: Long = 0L
) {
    // Returns silently when no credentials are stored, leaving every state unchanged.
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    val server = credentials.first
    val username = credentials.second
    val password = credentials.third
    val serverInfo = XtreamRepository.loadServerInfo()
    // Prefers the server-info URL. Without server info the episode id must be numeric; otherwise
    // the function returns with nothing changed.
    val url = if (serverInfo != null) {
        XtreamRepository.buildSeriesEpisodeUrl(serverInfo, username, password, episode)
    } else {
        val episodeId = episode.id.toIntOrNull() ?: return
        XtreamRepository.buildSeriesUrlDirect(server, username, password, episodeId, episode.containerExtension ?: "")
    }
    // Stored before branching so both the coroutine path and the screen's currentEpisode effect
    // can play it.
    pendingPlayback.value = Pair(url, startPositionMs)
    val lowerUrl = url.lowercase(Locale.ROOT)
    val path = lowerUrl.split("?")[0].split("#")[0]
    val isDirectMedia = path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi") ||
        path.endsWith(".m3u8") || path.endsWith(".ts") || path.endsWith(".mov") ||
        path.endsWith(".wmv") || path.endsWith(".flv") || path.endsWith(".webm") ||
        path.endsWith(".mpd") || path.endsWith(".m4v") || path.endsWith(".mp3") ||
        lowerUrl.contains("/play/") || lowerUrl.contains("/vauth/") || lowerUrl.contains("/series/")
    // Other URLs are prepared inside a coroutine on the given scope. Outside player mode the
    // pending entry is left in place, so the screen's currentEpisode effect sets and plays it
    // again.
    if (!isDirectMedia) {
        scope.launch {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            if (startPositionMs > 0L) {
                player.seekTo(startPositionMs)
            }
            currentEpisode.value = episode
            watchedEpisodes.value = watchedEpisodes.value + episode.id
            if (isPlayerMode.value) {
                player.play()
                pendingPlayback.value = null
            } else {
                isPlayerMode.value = true
            }
        }
        return
    }
    // Already in player mode: the media is replaced and started at once, and the pending entry is
    // cleared.
    if (isPlayerMode.value) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        if (startPositionMs > 0L) {
            player.seekTo(startPositionMs)
        }
        player.play()
        currentEpisode.value = episode
        watchedEpisodes.value = watchedEpisodes.value + episode.id
        pendingPlayback.value = null
        return
    }
    // Not yet in player mode: stops old playback and switches mode. The screen's currentEpisode
    // effect then plays the pending URL.
    player.stop()
    currentEpisode.value = episode
    watchedEpisodes.value = watchedEpisodes.value + episode.id
    isPlayerMode.value = true
}

/**
 * Draws one tappable episode line with an optional thumbnail and progress bar, the title, a status
 * label and the duration. isCurrent tints the background.
 */
@Composable
fun EpisodeRow(
    episode: XtreamEpisode,
    savedPositionMs: Long,
    durationMs: Long,
    isCurrent: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(if (isCurrent) Color.Red.copy(alpha = 0.1f) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!episode.thumbnail.isNullOrBlank()) {
            val context = LocalContext.current
            // The request is rebuilt only when the thumbnail URL changes, and decodes at 240x360.
            val request = remember(episode.thumbnail) {
                ImageRequest.Builder(context)
                    .data(episode.thumbnail)
                    .size(240, 360)
                    .crossfade(true)
                    .build()
            }
            Box(modifier = Modifier.size(80.dp, 50.dp).clip(RoundedCornerShape(4.dp))) {
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Skipped for the current episode and whenever either value is 0, which also
                // avoids dividing by zero. For example, 600000 / 1200000 gives a bar at 0.5.
                if (!isCurrent && savedPositionMs > 0L && durationMs > 0L) {
                    val progress = savedPositionMs.toFloat() / durationMs
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(3.dp),
                        color = Color.Red
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "E" + episode.episodeNum + ": " + episode.title,
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The current-episode label takes priority over the resume label. With neither
                // condition met, only the duration is shown.
                if (isCurrent) {
                    Text("VIENDO ", color = Color.Red, style = MaterialTheme.typography.labelSmall)
                } else if (savedPositionMs > 0L) {
                    Text("REANUDAR ", color = Color.Red, style = MaterialTheme.typography.labelSmall)
                }
                episode.duration?.let {
                    Text(it, color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        Text(
            "\u25b6",
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/** Restores portrait orientation and the system bars. */
fun exitFullscreen(context: Context, isFullscreen: MutableState<Boolean>) {
    // Orientation and system bars are restored only when the context is an Activity. The flag is
    // cleared regardless, so the normal layout returns.
    val activity = context as? Activity
    val window = activity?.window
    if (window != null) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
    isFullscreen.value = false
}

/** Episode after [current] in season order, or null when it is the last one. */
fun findNextEpisode(seriesInfo: MutableState<XtreamSeriesInfo?>, current: XtreamEpisode?): XtreamEpisode? {
    // Returns null without a current episode or before any series data is loaded.
    if (current == null) return null
    val episodesBySeason = seriesInfo.value?.episodesBySeason ?: return null
    val ordered = ArrayList<XtreamEpisode>()
    // Flattens seasons in numeric key order, then episodes by episodeNum. For example, the last
    // episode of season "1" is followed by the first of season "2".
    for (entry in episodesBySeason.entries.sortedBy { it.key.toIntOrNull() ?: 0 }) {
        ordered.addAll(entry.value.sortedBy { it.episodeNum })
    }
    val index = ordered.indexOfFirst { it.id == current.id }
    // Returns null when the current episode is last in the flattened list or cannot be found by
    // id.
    if (index >= 0 && index < ordered.size - 1) {
        return ordered[index + 1]
    }
    return null
}

@OptIn(DelicateCoroutinesApi::class)
fun saveWatchProgress(
    currentEpisode: State<XtreamEpisode?>,
    profileId: State<String>,
    context: Context,
    item: CatalogItem,
    imageUrl: State<String?>,
    seriesInfo: MutableState<XtreamSeriesInfo?>,
    token: State<String>,
    lastProfileUpdatedAt: State<Long>,
    positionMs: Long,
    durationMs: Long
) {
    val episode = currentEpisode.value
    // Nothing is saved for position 0, an empty profile or a missing episode.
    if (positionMs > 0L && profileId.value.isNotEmpty() && episode != null) {
        // Runs in GlobalScope because this is called from onDispose, when the screen's own scope
        // is being cancelled. The State values are read when the coroutine runs.
        GlobalScope.launch(Dispatchers.IO) {
            WatchProgressStore.save(
                context, profileId.value, token.value, item, episode, imageUrl.value,
                seriesInfo.value, lastProfileUpdatedAt.value, positionMs, durationMs
            )
        }
    }
}

/** Formats milliseconds as mm:ss, or hh:mm:ss when an hour or longer. */
fun formatTime(ms: Long): String {
    // For example, 3725000 ms is 3725 s, giving hours 1, minutes 2 and seconds 5, so "01:02:05".
    // 125000 ms gives "02:05".
    val totalSeconds = ms / 1000
    val hours = totalSeconds / 3600
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    if (hours > 0L) {
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
    return String.format("%02d:%02d", minutes, seconds)
}

/**
 * The episode after [current] in the list (matched by id), or null when [current] is null, not
 * found or the last one.
 */
fun nextEpisode(episodes: MutableState<List<XtreamEpisode>>, current: XtreamEpisode?): XtreamEpisode? {
    val list = episodes.value
    // A null current compares every id with null, so nothing matches and the index is -1.
    val index = list.indexOfFirst { it.id == current?.id }
    // getOrNull returns null past the last item, so the final episode has no successor.
    return if (index >= 0) list.getOrNull(index + 1) else null
}
