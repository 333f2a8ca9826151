/*
 * Builds the live TV screen: one composable holds every piece of screen state, builds a single
 * ExoPlayer with clear-key DRM and shared HTTP headers, and wires both into effect objects and the
 * content composable. Catalog, profile, launch-stream, prepare, cast and lifecycle effects each
 * restart when their keys change and talk to one another only through the shared MutableState
 * holders. playChannel starts a channel in one of four ways: Roku, the cast session, the local
 * player, or a separate loader for "tvtvhd" channels. The small accessor functions read or write
 * one state holder each.
 */
package app.ui3

import android.app.UiModeManager
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.net.HttpDefaults
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

const val initialIndex = 0

/** Dark palette used by the live TV screen. */
val VivoBackground = Color(0xFF121212)
val VivoSurface = Color(0xFF1E1E1E)
val VivoSurfaceVariant = Color(0xFF2A2A2A)
val VivoSelected = Color(0xFF1F3A5F)
val VivoOutline = Color(0xFF333333)
val VivoTextPrimary = Color(0xFFE0E0E0)
val VivoTextSecondary = Color(0xFF9E9E9E)
val VivoAccent = Color(0xFF90CAF9)

@OptIn(UnstableApi::class)
@Composable
fun VivoScreen(
    modifier: Modifier,
    isSelected: Boolean,
    onPanelVisibilityChange: (Boolean) -> Unit,
    reloadKey: Int,
    forceRefresh: Boolean,
    onExit: () -> Unit,
    launchStreamId: Int?,
    launchCategory: String?,
    launchUrl: String?,
    launchPosition: Long?,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val catalogLoadingState = remember { mutableStateOf(true) }
    val panelState = remember { mutableStateOf<String?>(null) }
    val visibleItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val focusedItemState = remember { mutableStateOf<Any?>(null) }
    val selectedCategoryState = remember { mutableStateOf("__all__") }
    val categoryItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val itemsByCategoryState = remember { mutableStateOf(emptyMap<String, List<CatalogItem>>()) }
    val allItemsState = remember { mutableStateOf(emptyList<CatalogItem>()) }
    val profileDataState = remember { mutableStateOf<Any?>(null) }
    val selectedItemState = remember { mutableStateOf<CatalogItem?>(null) }
    val infoLoadingState = remember { mutableStateOf(false) }
    val statusTextState = remember { mutableStateOf("") }
    val prepareRequestedState = remember { mutableStateOf(false) }
    val pausedState = remember { mutableStateOf(false) }
    val resolvedUrlState = remember { mutableStateOf<String?>(null) }
    val trackListState = remember { mutableStateOf(emptyList<Any>()) }
    val optionsVisibleState = remember { mutableStateOf(false) }
    val secondaryTrackListState = remember { mutableStateOf(emptyList<Any>()) }
    val secondaryOptionsVisibleState = remember { mutableStateOf(false) }
    val playbackRef = remember { AtomicReference<Any?>(null) }
    val reloadCounterState = remember { mutableStateOf(0) }
    val overlayVisibleState = remember { mutableStateOf(false) }
    val overlayAutoHideState = remember { mutableStateOf(true) }
    val overlayInteractionState = remember { mutableStateOf(0) }
    val streamUrlState = remember { mutableStateOf<String?>(null) }
    val retryCountState = remember { mutableStateOf(0) }
    val errorState = remember { mutableStateOf(false) }
    val stalledState = remember { mutableStateOf(false) }
    val focusRequestState = remember { mutableStateOf(false) }
    // Leanback devices and TV UI mode (4) both count as a TV.
    val isTv = remember {
        context.packageManager.hasSystemFeature("android.software.leanback") ||
            (context.getSystemService("uimode") as UiModeManager).currentModeType == 4
    }
    val castConnectedState = remember { mutableStateOf(false) }
    val castReadyState = remember { mutableStateOf(false) }
    val searchQueryState = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val focusIndexState = remember { mutableStateOf(0) }
    val errorMessageState = remember { mutableStateOf<MediaArtwork?>(null) }
    val externalPlaybackState = remember { mutableStateOf(false) }
    val videoSizeState = remember { mutableStateOf<Any?>(null) }
    val castTargetState = remember { mutableStateOf<Any?>(null) }

    val hasLaunchStream = launchStreamId != null
    // Rebuilt only when onBack changes. The handler is enabled only for launches that carry a
    // stream id.
    val backAction = remember(onBack) { BackPressAction(onBack, selectedItemState, 1) }
    BackHandler(enabled = hasLaunchStream, onBack = backAction)

    val panelTimeout = remember { PanelTimeoutEffect(overlayVisibleState, overlayAutoHideState, null) }
    // The keys are the overlay's visibility and an interaction counter, so any change to either
    // cancels the running timeout and starts a new one. Reading the state here also makes
    // VivoScreen recompose when the overlay is shown or hidden.
    LaunchedEffect(isOverlayVisible(overlayVisibleState), overlayInteractionState.value, panelTimeout)

    val panelBackAction = remember(onPanelVisibilityChange) {
        PanelBackAction(onPanelVisibilityChange, overlayVisibleState, 2)
    }
    // Back handlers added later take precedence when several are enabled. While the overlay is
    // visible, this one therefore gets the back press before backAction does.
    BackHandler(enabled = overlayVisibleState.value, onBack = panelBackAction)

    val viewModel: VivoViewModel = viewModel()
    val items = viewModel.items.collectAsState()
    val itemsByCategory = viewModel.itemsByCategory.collectAsState()
    // Read once and kept for this composition; a missing value becomes an empty string instead of
    // null.
    val profileId = remember { KvStore.getString("profile_id", "") ?: "" }
    val token = remember { KvStore.getString("token", "") ?: "" }
    // The block object is built again on every recomposition, but LaunchedEffect only uses a new
    // one when the catalog list or the category map changes.
    LaunchedEffect(
        items.value,
        itemsByCategory.value,
        CatalogSyncEffect(
            items, visibleItemsState, itemsByCategory, itemsByCategoryState, allItemsState,
            selectedCategoryState, categoryItemsState, context, profileId, catalogLoadingState, null
        )
    )
    // Reloads the profile whenever reloadKey changes or the screen becomes selected or unselected.
    LaunchedEffect(
        reloadKey,
        isSelected,
        ProfileLoadEffect(viewModel, profileId, isSelected, reloadKey, statusTextState, profileDataState, null)
    )

    // ClearKeyCallback and StreamPrepareEffect receive this same reference, so the player, built
    // only once, shares a holder with the effect that prepares each stream.
    val drmKeysRef = remember { AtomicReference<Any?>(null) }
    // Shared with playChannel, which replaces its default request properties per channel. The
    // player's data source wraps this same factory, so new headers reach data sources it creates
    // after the change.
    val httpDataSourceFactory = remember {
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(HttpDefaults.USER_AGENT)
    }
    // Built once per composition. The renderers factory, media source factory and DRM session
    // manager are all wired in here, so changing any of them means rebuilding this block.
    val player = remember {
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        val renderersFactory = FfmpegRenderersFactory(DefaultRenderersFactory(context), 1)
        val drmCallback = ClearKeyCallback(drmKeysRef)
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
        val exoPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(dataSourceFactory)
                    .setDrmSessionManagerProvider { drmSessionManager }
            )
            .build()
        // Playback starts as soon as a prepared item is ready, without a separate play call.
        exoPlayer.playWhenReady = true
        // Subtitles start off; the subtitle dialog turns them on.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        exoPlayer
    }

    // Falls back to "UNKNOWN" when the platform returns no id. The value is passed to the session
    // monitor, the cast effect and playChannel.
    val androidId = remember { Settings.Secure.getString(context.contentResolver, "android_id") ?: "UNKNOWN" }
    val deviceDialogState = remember { mutableStateOf(false) }
    val exitRequestedState = remember { mutableStateOf(false) }
    // Restarts each time exitRequestedState changes, which requestExitAction sets.
    LaunchedEffect(
        exitRequestedState.value,
        ExitPlaybackEffect(player, onExit, exitRequestedState, selectedItemState, null)
    )

    // Rebuilt when the launch URL or launch flag changes. It is then run each time
    // resolvedUrlState changes, including when playChannel clears it to null.
    val externalStream = remember(launchUrl, hasLaunchStream) {
        ExternalStreamEffect(hasLaunchStream, launchUrl, resolvedUrlState, errorState, errorMessageState, null)
    }
    LaunchedEffect(resolvedUrlState.value, externalStream)

    val deviceCountState = remember { mutableStateOf(0) }
    val devicesState = remember { mutableStateOf(emptyList<ActiveProfileDto>()) }
    val playUrlState = remember { mutableStateOf<String?>(null) }
    val castStatusState = remember { mutableStateOf<String?>(null) }
    val castDetailState = remember { mutableStateOf<String?>(null) }

    // This is not remembered, so it is read again on every recomposition. rokuEnabledState takes
    // its starting value from it only on the first composition.
    val rokuLastCode = KvStore.getString("roku_last_code", "") ?: ""
    val rokuEnabledState = remember {
        mutableStateOf(rokuReady(rokuLastCode))
    }
    val rokuSendingState = remember { mutableStateOf(false) }
    val rokuDialogState = remember { mutableStateOf(false) }

    // The viewing session runs only for a selected item while nothing is casting, sending via
    // rokuSendingState or playing externally.
    val castControlsVisible = selectedItemState.value != null && !castConnectedState.value &&
        !rokuSendingState.value && !externalPlaybackState.value
    // Fills the device count and list and opens the device dialog, which is rendered below while
    // deviceDialogState is true.
    val showDevicesAction = remember { DeviceListAction(deviceCountState, devicesState, deviceDialogState, 2) }
    val requestExitAction = remember { StateToggleAction(exitRequestedState, 27) }
    // Receives the visibility flag, a playing flag (the inverse of paused) and the bearer header
    // built from the stored token. The stream id is 0 when no item is selected. The credential
    // argument is the pair's second value, or null when no IPTV credentials are stored.
    StreamSessionMonitor(
        castControlsVisible,
        !pausedState.value,
        "Bearer $token",
        profileId,
        androidId,
        ContentType.LIVE,
        selectedItemState.value?.streamId ?: 0,
        XtreamRepository.loadIptvCredentials()?.second,
        StreamCredentialsAction(player, playUrlState, selectedItemState),
        showDevicesAction,
        PlayerItemAction(player, selectedItemState, pausedState, 4),
        requestExitAction,
        {}
    )
    if (deviceDialogState.value) {
        // Remembered inside the condition, so it is created when the dialog first appears and
        // dropped when the dialog leaves composition.
        val dismissDevicesAction = remember { StateToggleAction(deviceDialogState, 28) }
        DeviceLimitDialog(deviceCountState.value, devicesState.value, dismissDevicesAction)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the player and lifecycle owner. Its listeners write the retry, stall, error, pause,
    // video size and track states that the content and other effects read.
    DisposableEffect(
        player,
        lifecycleOwner,
        PlayerListenerEffect(
            player, lifecycleOwner, prepareRequestedState, resolvedUrlState, externalPlaybackState,
            videoSizeState, errorMessageState, pausedState, retryCountState, errorState, stalledState,
            reloadCounterState, selectedItemState, trackListState, secondaryTrackListState
        )
    )
    // Keyed on Unit, so it is set up once when the screen enters composition and disposed when it
    // leaves.
    DisposableEffect(
        Unit,
        CastSessionEffect(
            isTv, context, player, coroutineScope, castConnectedState, selectedItemState, streamUrlState,
            token, profileId, androidId, castStatusState, castReadyState
        )
    )
    // Rerun when the category map changes as well as the launch id, so a launch stream can be
    // found once the catalog arrives after the first run.
    LaunchedEffect(
        launchStreamId,
        itemsByCategory.value,
        InitialStreamEffect(
            launchStreamId, itemsByCategory, selectedItemState, profileDataState, context, coroutineScope,
            httpDataSourceFactory, player, playUrlState, resolvedUrlState, rokuEnabledState, streamUrlState,
            rokuSendingState, rokuLastCode, profileId, androidId, token, castConnectedState, castStatusState,
            retryCountState, stalledState, errorState, prepareRequestedState, pausedState, trackListState,
            secondaryTrackListState, statusTextState, infoLoadingState, null
        )
    )
    val initialLoading = remember { InitialLoadingEffect(catalogLoadingState, null) }
    // Keyed on Unit, so it runs only once per composition.
    LaunchedEffect(Unit, initialLoading)
    // The cast gives the effect object the receiver-lambda type that LaunchedEffect expects for
    // its block. The effect runs again each time focusRequestState changes.
    val focusRequest = remember { FocusRequestEffect(focusRequester, null) as suspend CoroutineScope.() -> Unit }
    LaunchedEffect(focusRequestState.value, focusRequest)
    // playChannel sets both keys for local playback, which restarts this effect. Replaying the
    // same URL while prepareRequestedState is still true changes neither key, so the effect does
    // not restart.
    LaunchedEffect(
        prepareRequestedState.value,
        streamUrlState.value,
        StreamPrepareEffect(
            player, drmKeysRef, prepareRequestedState, streamUrlState, stalledState, externalPlaybackState,
            errorState, selectedItemState, retryCountState, resolvedUrlState, null
        )
    )
    // Reruns when reloadKey or forceRefresh changes.
    LaunchedEffect(
        reloadKey,
        forceRefresh,
        RefreshCatalogEffect(viewModel, null, context, profileId, onExit, forceRefresh, isSelected)
    )

    val selectedItem = selectedItemState.value
    MaterialTheme(colorScheme = darkColorScheme()) {
        // Builds the content object with every state holder and the player, then invokes it at
        // once inside the dark theme.
        VivoScreenContent2(
            modifier, hasLaunchStream, launchUrl, overlayVisibleState, overlayAutoHideState,
            overlayInteractionState, selectedItem, token, profileId, androidId, player, playbackRef,
            reloadCounterState, rokuSendingState, launchStreamId, launchCategory, selectedItemState,
            coroutineScope, rokuEnabledState, rokuLastCode, streamUrlState, castConnectedState, context,
            catalogLoadingState, prepareRequestedState, stalledState, retryCountState, resolvedUrlState,
            errorState, errorMessageState, onPanelVisibilityChange, rokuDialogState, castReadyState,
            statusTextState, forceRefresh, infoLoadingState, selectedCategoryState, secondaryTrackListState,
            secondaryOptionsVisibleState, focusIndexState, castStatusState, optionsVisibleState, trackListState,
            panelState, castTargetState, videoSizeState, externalPlaybackState, items, focusRequestState,
            focusRequester, searchQueryState, categoryItemsState, allItemsState, focusedItemState,
            itemsByCategoryState, profileDataState, httpDataSourceFactory, playUrlState, pausedState
        )()
    }
}

/**
 * These helpers only read or write the given holder. A read made during composition, as at the
 * overlay timeout effect, subscribes the caller to later changes of that state.
 */
fun setPrepareRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isOverlayVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setRetryCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun setStalled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun currentPanel(state: MutableState<String?>): String? {
    return state.value
}

fun currentStatusText(state: MutableState<String>): String {
    return state.value
}

fun isOptionsVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isSecondaryOptionsVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isCastConnected(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isRokuSending(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isExternalPlayback(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isRokuDialogVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Starts a live channel on the local player, or hands it to Roku or the cast session when one is active.
 * Channels whose headers mark them as "tvtvhd" are prepared from their own URL instead.
 */
fun playChannel(
    context: Context,
    scope: CoroutineScope,
    httpDataSourceFactory: DefaultHttpDataSource.Factory,
    player: ExoPlayer,
    selectedItemState: MutableState<CatalogItem?>,
    playUrlState: MutableState<String?>,
    resolvedUrlState: MutableState<String?>,
    rokuEnabledState: MutableState<Boolean>,
    streamUrlState: MutableState<String?>,
    rokuSendingState: MutableState<Boolean>,
    rokuCode: String,
    profileId: String,
    androidId: String,
    token: String,
    castConnectedState: MutableState<Boolean>,
    castStatusState: MutableState<String?>,
    retryCountState: MutableState<Int>,
    stalledState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    prepareRequestedState: MutableState<Boolean>,
    pausedState: MutableState<Boolean>,
    trackListState: MutableState<List<Any>>,
    secondaryTrackListState: MutableState<List<Any>>,
    statusTextState: MutableState<String>,
    infoLoadingState: MutableState<Boolean>,
    item: CatalogItem,
    serverInfo: XtreamServerInfo?,
    username: String,
    password: String,
    baseUrl: String
) {
    val requestHeaders = item.requestHeaders
    // The match ignores case, so "TVTVHD" anywhere in the header text selects the second branch.
    // With no headers at all, the normal path is taken.
    if (requestHeaders == null || !requestHeaders.contains("tvtvhd", ignoreCase = true)) {
        // The URL is picked in order: DASH URL, then the item's own URL, then one resolved from
        // the Xtream server info and credentials. If all three are null, the function returns
        // before changing any state.
        val url = item.mpdUrl
            ?: item.propioUrl
            ?: CatalogRepository.resolveLivePlayUrl(serverInfo, username, password, item, baseUrl)
            ?: return
        // The parsed headers replace the factory's defaults. A channel without headers therefore
        // does not keep the previous channel's headers.
        val headers = parseRequestHeaders(item.requestHeaders)
        httpDataSourceFactory.setDefaultRequestProperties(headers)
        if (headers.isNotEmpty()) {
            headers.toString()
        }
        // Roku takes precedence over casting and local playback. Stopping the player and setting
        // rokuSendingState also makes castControlsVisible false, which ends the viewing session
        // passed to StreamSessionMonitor.
        if (rokuEnabledState.value) {
            Toast.makeText(context, "Enviando a Roku...", Toast.LENGTH_SHORT).show()
            selectedItemState.value = item
            streamUrlState.value = url
            rokuSendingState.value = true
            player.stop()
            val credentials = XtreamRepository.loadIptvCredentials()
            scope.launch(block = RokuSendTask(rokuCode, profileId, androidId, credentials, item, token, null))
            return
        }
        // Only the selected item and stream URL change here. Prepare, retry and error states are
        // left as they were, and the send runs in its own coroutine.
        if (castConnectedState.value) {
            selectedItemState.value = item
            streamUrlState.value = url
            item.name
            scope.launch(
                block = CastSendTask(url, context, item, token, profileId, androidId, scope, castStatusState, null)
            )
            return
        }
        // Retry count, stall and error flags are reset together with the new URL, so a failure on
        // the previous channel does not carry over to this one.
        playUrlState.value = url
        selectedItemState.value = item
        setRetryCount(retryCountState, 0)
        setStalled(stalledState, false)
        errorState.value = false
        streamUrlState.value = url
        setPrepareRequested(prepareRequestedState, true)
        pausedState.value = false
        // Clearing the resolved URL drops any result from an earlier "tvtvhd" load. Track lists
        // are emptied until the player listener reports this stream's tracks.
        resolvedUrlState.value = null
        trackListState.value = emptyList()
        secondaryTrackListState.value = emptyList()
        // The old stream is stopped and the new media item is set here. Preparing it is left to
        // StreamPrepareEffect, which runs on a later recomposition.
        player.stop()
        player.setMediaItem(MediaItem.fromUri(url))
        item.name
        // Channel info loads in parallel with playback and reports through statusTextState and
        // infoLoadingState.
        scope.launch(block = ChannelInfoTask(context, item, profileId, statusTextState, infoLoadingState, null))
        return
    }
    val propioUrl = item.propioUrl
    // A "tvtvhd" channel with no own URL leaves every state unchanged.
    if (propioUrl != null) {
        selectedItemState.value = item
        // playUrlState is cleared, and streamUrlState and prepareRequestedState are left alone, so
        // StreamPrepareEffect is not triggered from here. loadAndPlayStream reports through
        // resolvedUrlState instead.
        playUrlState.value = null
        Toast.makeText(context, "Preparando canal...", Toast.LENGTH_SHORT).show()
        // Runs in the caller's scope, so leaving the screen cancels a load that is still in
        // progress.
        scope.launch(
            block = { loadAndPlayStream(propioUrl, context, httpDataSourceFactory, player, resolvedUrlState) }
        )
    }
}
