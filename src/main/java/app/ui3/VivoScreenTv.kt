package app.ui3

import android.content.Context
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.net.HttpDefaults
import app.ui2.DefaultStateLambda
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Part of the TV live screen (VivoScreenTvKt): the state accessors that PlayCatalogItemLambda calls
// under these names (other callers use MainScreens.setBooleanState).

fun setBooleanSetting(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

fun getBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The live screen of the TV layout (the dispatcher VivoScreenKt2 picks it when the layout is not
 * compact): the full-screen player of VivoScreenTvContent with its D-pad keys, the overlay with the
 * categories and channels (OK opens it), the EPG panel (Right) and the audio and
 * subtitle panels (Left). Catalog, player, retries and
 * the viewing session are those of the mobile VivoScreen. onMenu is not used by the body.
 */
@OptIn(UnstableApi::class)
@kotlin.OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VivoScreen(
    modifier: Modifier,
    showAdult: Boolean,
    onFullscreenChange: (Boolean) -> Unit,
    reloadKey: Int,
    onMenu: () -> Unit = DefaultStateLambda.EMPTY as () -> Unit,
    forceRefresh: Boolean,
    onExit: () -> Unit,
    launchStreamId: Int?,
    launchTitle: String?,
    launchUrl: String?,
    launchPosition: Long?,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val catalogLoadingState = remember { mutableStateOf(true) }
    val selectedCategoryState = remember { mutableStateOf<String?>("__all__") }
    val categoryItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val itemsByCategoryState = remember { mutableStateOf(emptyMap<String, List<CatalogItem>>()) }
    val allItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val visibleItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val profileDataState = remember { mutableStateOf<Any?>(null) }
    val selectedItemState = remember { mutableStateOf<CatalogItem?>(null) }
    val statusTextState = remember { mutableStateOf("") }
    val infoLoadingState = remember { mutableStateOf(false) }
    val prepareRequestedState = remember { mutableStateOf(false) }
    val pausedState = remember { mutableStateOf(false) }
    val errorTextState = remember { mutableStateOf<String?>(null) }
    val errorState = remember { mutableStateOf(false) }
    val stalledState = remember { mutableStateOf(false) }
    val retryCountState = remember { mutableStateOf(0) }
    val reloadCounterState = remember { mutableStateOf(0) }
    val trackListState = remember { mutableStateOf(emptyList<Any>()) }
    val secondaryTrackListState = remember { mutableStateOf(emptyList<Any>()) }
    val qualityListState = remember { mutableStateOf(emptyList<Triple<Tracks.Group, Int, String>>()) }
    val externalPlaybackState = remember { mutableStateOf(false) }
    val videoSizeState = remember { mutableStateOf<Any?>(null) }
    val artworkState = remember { mutableStateOf<MediaArtwork?>(null) }
    val overlayVisibleState = remember { mutableStateOf(false) }
    val inputLockState = remember { mutableStateOf(false) }
    val epgVisibleState = remember { mutableStateOf(false) }
    val qualityDialogState = remember { mutableStateOf(false) }
    // Left on the playing channel: the audio and subtitle panels of the tracks PlayerListenerEffect reports.
    val trackDialogState = remember { mutableStateOf(false) }
    val statsPanelState = remember { mutableStateOf(false) }
    val resizeModeState = remember { mutableStateOf<Any?>(0) }
    val epgProgrammesState = remember { mutableStateOf(emptyList<EpgProgrammeEntity>()) }
    // The overlay's category column: search mode, query, expanded group and the focus bookkeeping.
    val searchModeState = remember { mutableStateOf(false) }
    val searchQueryState = remember { mutableStateOf("") }
    val expandedGroupState = remember { mutableStateOf<Int?>(null) }
    val focusedCategoryRequester = remember { mutableStateOf<FocusRequester?>(null) }
    val categoryScrollIndex = remember { mutableStateOf(0) }
    val statusMessageState = remember { mutableStateOf<String?>(null) }
    val serverInfoState = remember { mutableStateOf<XtreamServerInfo?>(null) }
    val autoHideState = remember { mutableStateOf(true) }
    val hintVisibleState = remember { mutableStateOf(true) }
    val badgeVisibleState = remember { mutableStateOf(false) }
    val espnQueryState = remember { mutableStateOf<String?>(null) }
    val espnResultsState = remember { mutableStateOf<String?>(null) }
    val espnActiveState = remember { mutableStateOf<Boolean?>(false) }
    val playerFocusRequester = remember { FocusRequester() }
    val categoryFocusRequester = remember { FocusRequester() }
    val searchFocusRequester = remember { FocusRequester() }
    val channelFocusRequester = remember { FocusRequester() }
    val epgListState = rememberLazyListState()
    val categoryListState = rememberLazyListState()
    val channelListState = rememberLazyListState()

    // Back closes the overlay, then the EPG panel; a channel opened from Deportes goes back there.
    BackHandler(enabled = launchStreamId != null && !overlayVisibleState.value, onBack = onBack)
    BackHandler(enabled = epgVisibleState.value) { epgVisibleState.value = false }
    BackHandler(enabled = overlayVisibleState.value) { overlayVisibleState.value = false }

    // D-pad input: the rows of the overlay take the focus as on a TV, whatever touched the screen before.
    val inputModeManager = LocalInputModeManager.current
    LaunchedEffect(Unit) { inputModeManager.requestInputMode(InputMode.Keyboard) }

    val viewModel: VivoViewModel = viewModel()
    val categories = viewModel.items.collectAsState()
    val itemsByCategory = viewModel.itemsByCategory.collectAsState()
    val profileId = remember { KvStore.getString("profile_id", "") ?: "" }
    val token = remember { KvStore.getString("token", "") ?: "" }
    LaunchedEffect(
        categories.value,
        itemsByCategory.value,
        CatalogSyncEffect(
            categories, visibleItemsState, itemsByCategory, itemsByCategoryState, allItemsState,
            selectedCategoryState as MutableState<String>, categoryItemsState, context, profileId, catalogLoadingState, null
        )
    )
    LaunchedEffect(profileDataState.value) { serverInfoState.value = profileDataState.value as? XtreamServerInfo }
    LaunchedEffect(
        reloadKey,
        showAdult,
        ProfileLoadEffect(viewModel, profileId, showAdult, reloadKey, statusTextState, profileDataState, null)
    )
    LaunchedEffect(Unit, remember { InitialLoadingEffect(catalogLoadingState, null) })
    LaunchedEffect(
        reloadKey,
        forceRefresh,
        RefreshCatalogEffect(viewModel, null, context, profileId, onExit, forceRefresh, showAdult)
    )

    val httpDataSourceFactory = remember {
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(HttpDefaults.USER_AGENT)
    }
    val player = remember {
        ExoPlayer.Builder(context)
            .setRenderersFactory(FfmpegRenderersFactory(DefaultRenderersFactory(context), 1))
            .build()
            .also {
                it.playWhenReady = true
                // Subtitles start off, as on the phone player.
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            }
    }

    val androidId = remember { Settings.Secure.getString(context.contentResolver, "android_id") ?: "UNKNOWN" }
    val deviceCountState = remember { mutableStateOf(0) }
    val devicesState = remember { mutableStateOf(emptyList<ActiveProfileDto>()) }
    val deviceDialogState = remember { mutableStateOf(false) }
    val playUrlState = remember { mutableStateOf<String?>(null) }
    StreamSessionMonitor(
        selectedItemState.value != null,
        !pausedState.value,
        "Bearer $token",
        profileId,
        androidId,
        ContentType.LIVE,
        selectedItemState.value?.streamId ?: 0,
        XtreamRepository.loadIptvCredentials()?.second,
        StreamCredentialsAction(player, playUrlState, selectedItemState),
        remember { DeviceListAction(deviceCountState, devicesState, deviceDialogState, 2) },
        PlayerItemAction(player, selectedItemState, pausedState, 4),
        onExit,
        {}
    )
    if (deviceDialogState.value) {
        DeviceLimitDialog(deviceCountState.value, devicesState.value, remember { StateToggleAction(deviceDialogState, 28) })
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(
        player,
        lifecycleOwner,
        PlayerListenerEffect(
            player, lifecycleOwner, prepareRequestedState, errorTextState, externalPlaybackState,
            videoSizeState, artworkState, pausedState, retryCountState, errorState, stalledState,
            reloadCounterState, selectedItemState, trackListState, secondaryTrackListState
        )
    )
    // The quality choices of the playing channel: one entry per supported video track.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                qualityListState.value = tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.flatMap { group ->
                    (0 until group.length).filter { group.isTrackSupported(it) }.map { i ->
                        val format = group.getTrackFormat(i)
                        Triple(group, i, if (format.height > 0) "${format.height}p" else "Auto")
                    }
                }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // The now label of the playing channel, from its EPG (none without an EPG id).
    LaunchedEffect(selectedItemState.value) {
        val item = selectedItemState.value ?: return@LaunchedEffect
        epgVisibleState.value = false
        ChannelInfoTask(context, item, profileId, statusTextState, infoLoadingState, null)(this)
    }
    // A channel picked in Deportes plays once its category has loaded.
    LaunchedEffect(launchStreamId, itemsByCategory.value) {
        val item = itemsByCategory.value.values.flatten().firstOrNull { it.streamId == launchStreamId }
        if (item == null || selectedItemState.value?.streamId == launchStreamId) return@LaunchedEffect
        // A match before its kickoff (launchPosition) waits under EventPendingOverlay; LiveStreamRefresher loads it from 3 minutes before.
        if (launchPosition != null && launchPosition > ApiClient.now() / 1000) {
            selectedItemState.value = item
            errorTextState.value = "__BEFORE_EVENT__"
            coroutineScope.launch { LiveStreamRefresher(launchPosition, launchStreamId, player, errorTextState, allItemsState, serverInfoState).run() }
            return@LaunchedEffect
        }
        val (baseUrl, username, password) = XtreamRepository.loadIptvCredentials() ?: return@LaunchedEffect
        startChannelPlayback(
            context, coroutineScope, httpDataSourceFactory, player, selectedItemState, overlayVisibleState,
            qualityListState, prepareRequestedState, errorTextState, errorState, retryCountState, stalledState,
            pausedState, item, profileDataState.value as? XtreamServerInfo, username, password, baseUrl
        )
    }
    // OK opens the overlay with the keys locked until its lists take the focus; closing it hands
    // the keys back to the player.
    LaunchedEffect(overlayVisibleState.value) {
        if (overlayVisibleState.value) {
            delay(300)
            inputLockState.value = false
            try { channelFocusRequester.requestFocus() } catch (e: Exception) { try { categoryFocusRequester.requestFocus() } catch (e: Exception) {} }
        } else {
            inputLockState.value = false
            delay(50)
            try { playerFocusRequester.requestFocus() } catch (e: Exception) {}
        }
    }
    LaunchedEffect(catalogLoadingState.value, epgVisibleState.value) {
        // The EPG panel takes the keys while it shows; closing it gives them back to the player.
        if (!overlayVisibleState.value && !epgVisibleState.value) try { playerFocusRequester.requestFocus() } catch (e: Exception) {}
    }

    val selectedItem = selectedItemState.value
    MaterialTheme(colorScheme = darkColorScheme()) { androidx.compose.foundation.layout.Box(Modifier.fillMaxSize()) {
        VivoScreenTvContent(
            modifier.onKeyEvent {
                val open = it.type == KeyEventType.KeyUp && it.key == Key.DirectionLeft && selectedItem != null && !overlayVisibleState.value && !epgVisibleState.value
                open.also { if (open) trackDialogState.value = true }
            }, launchStreamId, coroutineScope, overlayVisibleState, epgVisibleState, inputLockState,
            qualityDialogState, selectedItemState, qualityListState, epgListState, context, epgProgrammesState,
            selectedItem, playerFocusRequester, launchUrl, player, resizeModeState, catalogLoadingState,
            prepareRequestedState, stalledState, retryCountState, errorTextState, statsPanelState, categoryItemsState,
            serverInfoState, httpDataSourceFactory, errorState, pausedState, categoryListState, channelListState,
            categories.value, categoryFocusRequester, searchModeState, focusedCategoryRequester, categoryScrollIndex,
            selectedCategoryState, searchFocusRequester, searchQueryState, profileId, allItemsState, categories,
            expandedGroupState, itemsByCategoryState, channelFocusRequester, deviceDialogState, autoHideState, true,
            statusMessageState, hintVisibleState, launchTitle ?: "", badgeVisibleState, espnQueryState,
            espnResultsState, espnActiveState
        ).invoke()
        if (trackDialogState.value) Dialog(onDismissRequest = { trackDialogState.value = false }) {
            val subtitles = secondaryTrackListState.value.filterIsInstance<Tracks.Group>().flatMap { group -> (0 until group.length).map { group to it } }
            val requesters = remember(subtitles.size) { List(subtitles.size + 1) { FocusRequester() } }
            LaunchedEffect(Unit) { try { requesters[0].requestFocus() } catch (e: Exception) {} }
            androidx.compose.foundation.layout.Column {
                PlaybackDialogContent(trackListState, player, trackDialogState)
                TvSubtitleDialogContent(requesters, C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes, subtitles, player) { trackDialogState.value = false }
            }
        }
        // A channel sent to Roku: its cover, whose stop deletes the cast.
        if (tvRokuSendingState.value) CastingOverlay(selectedItem?.name ?: "", tvRokuStatusState.value ?: "Reproduciendo en Roku") {
            coroutineScope.launch(block = StopTransmissionCoroutine({}, {}, token, KvStore.getString("roku_last_code", "") ?: "",
                tvRokuStatusState, tvRokuSendingState, mutableStateOf(false)))
        }
    } }
}

/** A channel on Roku and its status, set by startChannelPlayback (its callers hold no Roku state). */
internal val tvRokuSendingState = mutableStateOf(false)
internal val tvRokuStatusState = mutableStateOf<String?>(null)

/**
 * Plays a live channel on the TV player: the URL order of playChannel (mpdUrl with its ClearKey
 * pair, then propioUrl, then the Xtream live URL) and the channel's request headers. The channel's
 * retry count, error and quality list start afresh, and the overlay closes. Without any URL the
 * current channel keeps playing.
 */
@OptIn(UnstableApi::class)
fun startChannelPlayback(
    context: Context,
    scope: CoroutineScope,
    httpDataSourceFactory: DefaultHttpDataSource.Factory,
    player: ExoPlayer,
    selectedItemState: MutableState<CatalogItem?>,
    overlayVisibleState: MutableState<Boolean>,
    qualityListState: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    loadingState: MutableState<Boolean>,
    errorTextState: MutableState<String?>,
    errorState: MutableState<Boolean>,
    retryCountState: MutableState<Int>,
    retryingState: MutableState<Boolean>,
    pausedState: MutableState<Boolean>,
    item: CatalogItem,
    serverInfo: XtreamServerInfo?,
    username: String,
    password: String,
    baseUrl: String,
) {
    val url = item.mpdUrl
        ?: item.propioUrl
        ?: CatalogRepository.resolveLivePlayUrl(serverInfo, username, password, item, baseUrl)
        ?: return
    // With Roku on (YO's code), the channel goes to that Roku instead of playing here, as in playChannel.
    val rokuCode = KvStore.getString("roku_last_code", "") ?: ""
    if (rokuReady(rokuCode)) {
        selectedItemState.value = item
        overlayVisibleState.value = false
        player.stop()
        tvRokuStatusState.value = null
        tvRokuSendingState.value = true
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id") ?: "UNKNOWN"
        scope.launch(block = RokuSendTask(rokuCode, KvStore.getString("profile_id", "") ?: "", androidId,
            XtreamRepository.loadIptvCredentials(), item, KvStore.getString("token", "") ?: ""))
        return
    }
    httpDataSourceFactory.setDefaultRequestProperties(parseRequestHeaders(item.requestHeaders))
    selectedItemState.value = item
    overlayVisibleState.value = false
    qualityListState.value = emptyList()
    loadingState.value = true
    errorTextState.value = null
    errorState.value = false
    retryCountState.value = 0
    retryingState.value = false
    pausedState.value = false
    val mediaItem = if (url == item.mpdUrl) {
        MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_MPD)
            .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build()).build()
    } else {
        MediaItem.fromUri(url)
    }
    // The ClearKey pair travels with this channel's source, answered locally by ClearKeyCallback.
    val drmSessionManager = DefaultDrmSessionManager.Builder()
        .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
        .build(ClearKeyCallback(AtomicReference(Pair(item.drmKid ?: "", item.drmKey ?: ""))))
    val mediaSource = DefaultMediaSourceFactory(context)
        .setDataSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory))
        .setDrmSessionManagerProvider { drmSessionManager }
        .createMediaSource(mediaItem)
    player.stop()
    player.setMediaSource(mediaSource)
    player.prepare()
    player.play()
}

/** One row of the TV category column: the name, highlighted when it is the selected category. */
@kotlin.OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvLiveCategoryItem(
    displayName: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onToggle: (Any?) -> Any?,
    onLongPr: () -> Unit,
    isExpanded: Boolean = false,
    isFather: Boolean = false,
    hasSubs: Boolean = false,
) {
    val requester = remember { FocusRequester() }
    val focused = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth()
            .focusRequester(requester)
            .onFocusChanged { focused.value = it.isFocused; if (it.isFocused) onToggle(requester) }
            .background(if (focused.value) VivoSelected else if (isSelected) VivoSurfaceVariant else VivoSurface)
            .combinedClickable(onClick = onClick, onLongClick = onLongPr)
            .padding(horizontal = if (isFather) 18.dp else 10.dp, vertical = 10.dp)
    ) {
        Text(
            text = if (hasSubs) (if (isExpanded) "▾ " else "▸ ") + displayName else displayName,
            color = if (isSelected) VivoAccent else VivoTextPrimary,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
