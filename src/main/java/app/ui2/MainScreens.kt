/*
 * Root Compose navigation for the app. AppRoot keeps every app-level value in remembered state and
 * picks what to draw from one AppState value: the mode picker when no mode is stored, then splash,
 * login, profile picker and main tabs. The VOD detail, series detail, user activity and sports
 * screens are drawn over MainTabsScreen, which stays composed underneath them. Child screens get
 * callbacks that write these shared states, and each write recomposes AppRoot into the next
 * screen. Entering MAIN refreshes the catalog behind a full-screen overlay, and a black overlay
 * follows the animated detail-exit alpha.
 */
package app.ui2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.AnimationSpecs
import app.ui3.AppBackground
import app.ui3.DeportesScreenTv
import app.ui3.LoginScreen
import app.ui3.ProfilePickerScreen
import app.ui3.SeriesDetailScreen
import app.ui3.SplashScreen
import app.ui3.TvSeriesDetailScreen
import app.ui3.TvVodDetailScreen
import app.ui3.UserActivityScreen
import app.ui3.VodDetailScreen
import com.google.gson.Gson
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.TabState
import kotlinx.coroutines.launch

/**
 * Lays out the tab content above the bottom bar and holds two pieces of local state. One is a
 * saved search query that the content reads and writes through a callback. The other is a hide
 * flag: the content sets it, and the bar reads it as isHidden. Every other argument passes
 * straight through to MainTabsContent or MainBottomBar.
 */
@Composable
fun MainTabsScreen(
    userName: String,
    isOfflineMode: Boolean,
    userToken: String,
    profile: ProfileDto?,
    detailClosedTick: Int,
    onDetailExitProgress: (Float) -> Unit,
    onProfileUpdated: (ProfileDto) -> Unit,
    onSwitchProfile: () -> Unit,
    appMode: AppMode,
    onAppModeChange: (AppMode) -> Unit,
    refreshTick: Int,
    onPlaybackFinished: () -> Unit,
    onOpenVod: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    onOpenUserActivity: () -> Unit,
    currentTab: TabState,
    onTabSelected: (TabState) -> Unit,
    onLogout: () -> Unit,
    onSessionExpired: () -> Unit,
    onRefreshCatalog: () -> Unit,
    onOpenDeportes: () -> Unit,
    onPlayChannel: (Int, String?, String?) -> Unit,
    pendingChannelIndex: Int?,
    pendingTitle: String?,
    pendingUrl: String?,
    pendingPositionMs: Long?,
    onPlaybackClosed: () -> Unit,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the query across activity recreation, such as a rotation, while the
    // tab content is rebuilt. Plain remember would lose it.
    var pendingTmdbSearchQuery by rememberSaveable { mutableStateOf("") }
    // Back on any tab other than the home tab returns to the home tab.
    BackHandler(enabled = currentTab != TabState.INICIO) { onTabSelected(TabState.INICIO) }
    // This is hoisted here because both Scaffold slots need it: the content changes it through
    // onUiStateChange and the bottom bar reads it. With plain remember it goes back to false after
    // recreation, so the bar starts shown again.
    var uiState by remember { mutableStateOf(false) }
    // The Scaffold hands the content a padding value that already allows for the bottom bar, so
    // tab content is not drawn under it.
    Scaffold(
        bottomBar = {
            MainBottomBar(
                appMode = appMode,
                isHidden = uiState,
                currentTab = currentTab,
                onTabSelected = onTabSelected,
                pendingChannelIndex = pendingChannelIndex,
            )
        },
    ) { padding ->
        MainTabsContent(
            padding = padding,
            profile = profile,
            currentTab = currentTab,
            appMode = appMode,
            refreshTick = refreshTick,
            onOpenVod = onOpenVod,
            onOpenSeries = onOpenSeries,
            isOfflineMode = isOfflineMode,
            onTabSelected = onTabSelected,
            detailClosedTick = detailClosedTick,
            onDetailExitProgress = onDetailExitProgress,
            onSessionExpired = onSessionExpired,
            onOpenDeportes = onOpenDeportes,
            pendingTmdbSearchQuery = pendingTmdbSearchQuery,
            onPendingTmdbSearchQueryChange = { pendingTmdbSearchQuery = it },
            onPlayChannel = onPlayChannel,
            pendingChannelIndex = pendingChannelIndex,
            pendingTitle = pendingTitle,
            pendingUrl = pendingUrl,
            pendingPositionMs = pendingPositionMs,
            onPlaybackClosed = onPlaybackClosed,
            userName = userName,
            userToken = userToken,
            onProfileUpdated = onProfileUpdated,
            onSwitchProfile = onSwitchProfile,
            onAppModeChange = onAppModeChange,
            onPlaybackFinished = onPlaybackFinished,
            onOpenUserActivity = onOpenUserActivity,
            onLogout = onLogout,
            onRefreshCatalog = onRefreshCatalog,
            uiState = uiState,
            onUiStateChange = { uiState = it },
            context = context,
        )
    }
}

/**
 * Picks a layout from the orientation: landscape is treated as TV. It then calls the five-argument
 * ModePickerScreen with three AppModeCallback wrappers. The wrappers share onModeSelected and
 * differ only in their index argument.
 */
@Composable
fun ModePickerScreen(onModeSelected: (AppMode) -> Unit) {
    // This is read from the current configuration, so a rotation recomposes it with a new value
    // and restarts the focus effect below.
    val isTvMode = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val modePickerFocus = remember { FocusRequester() }
    // Keyed on isTvMode, so focus is requested again each time the device turns to landscape. In
    // portrait no focus is requested and touch input is left as it is.
    LaunchedEffect(isTvMode) {
        if (isTvMode) modePickerFocus.requestFocus()
    }
    AppBackground {
        ModePickerScreen(isTvMode, AppModeCallback(onModeSelected, 0), AppModeCallback(onModeSelected, 1), AppModeCallback(onModeSelected, 2), modePickerFocus)
    }
}

/**
 * Single owner of navigation and session state. The screen state machine moves MODE_PICKER →
 * SPLASH → LOGIN or PROFILE_PICKER → MAIN, and MAIN opens the detail, activity and sports states.
 * Several states are kept both as objects and as delegated vars: the objects are passed to helper
 * actions that write them, and the vars are used for local reads and writes. Both forms point at
 * the same snapshot state, so a write from either side recomposes this function.
 */
@Composable
fun AppRoot() {
    val context = LocalContext.current
    // The helpers receive the state object itself, not a copy of its value. Their writes therefore
    // show up in userName on the next recomposition.
    val userNameState = remember { mutableStateOf("") }
    var userName by userNameState
    val userTokenState = remember { mutableStateOf("") }
    var userToken by userTokenState
    // Offline mode is read once at startup; the splash restore may set it.
    val isOfflineModeState = remember { mutableStateOf(KvStore.getBoolean("offline_mode")) }
    var isOfflineMode by isOfflineModeState
    // This list is only cleared and refilled, never replaced. Every consumer holding the instance
    // sees the changes.
    val profiles = remember { mutableStateListOf<ProfileDto>() }
    val editProfileState = remember { mutableStateOf<ProfileDto?>(null) }
    var editProfile by editProfileState
    // These stay set after a detail closes. A null value only matters if a detail state is reached
    // without an item, and then the screen falls back to MAIN.
    var vodDetailItem by remember { mutableStateOf<CatalogItem?>(null) }
    var seriesDetailItem by remember { mutableStateOf<CatalogItem?>(null) }
    // A resume key is set only when a series is opened from the activity screen. It is cleared on
    // every series close, so a later open from the tabs starts with null.
    var seriesResumeKey by remember { mutableStateOf<String?>(null) }
    var currentTab by remember { mutableStateOf(TabState.INICIO) }
    // These four hold a request to play a channel on the VIVO tab and are passed down to
    // MainTabsScreen. pendingPositionMs carries the kickoff when the request comes from DEPORTES;
    // otherwise it is null.
    var pendingChannelIndex by remember { mutableStateOf<Int?>(null) }
    var deportesSelectedIndex by remember { mutableStateOf<Int?>(null) }
    var pendingTitle by remember { mutableStateOf<String?>(null) }
    var pendingUrl by remember { mutableStateOf<String?>(null) }
    var pendingPositionMs by remember { mutableStateOf<Long?>(null) }
    // previousTab is the tab restored when playback closes. playbackFromDeportes decides whether
    // closing on TV also returns to the sports screen.
    var previousTab by remember { mutableStateOf(TabState.INICIO) }
    var playbackFromDeportes by remember { mutableStateOf(false) }
    // Any stored value other than "TV" or "MOBILE", including none, gives null. Example: a stored
    // "MOBILE" gives AppMode.MOBILE, so the first screen is SPLASH. A missing value gives null, so
    // the first screen is MODE_PICKER.
    var appMode by remember {
        mutableStateOf(
            when (KvStore.getString("app_mode", null)) {
                "TV" -> AppMode.TV
                "MOBILE" -> AppMode.MOBILE
                else -> null
            }
        )
    }
    val screenState = remember { mutableStateOf(if (appMode == null) AppState.MODE_PICKER else AppState.SPLASH) }
    var screen by screenState
    // This is where a TV detail close returns to. It is reset to MAIN right after use, so only the
    // one close that follows an open from USER_ACTIVITY goes back there.
    var detailReturnScreen by remember { mutableStateOf(AppState.MAIN) }
    val isRestrictedState = remember { mutableStateOf(KvStore.getBoolean("is_restricted")) }
    var isRestricted by isRestrictedState
    // Both counters are only ever incremented and are passed down as signals. refreshTick goes up
    // after catalog refreshes and detail closes; detailClosedTick goes up only when a TV detail
    // closes.
    var refreshTick by remember { mutableStateOf(0) }
    var detailClosedTick by remember { mutableIntStateOf(0) }
    var isSyncingCatalog by remember { mutableStateOf(false) }
    // Keyed on screen, so this runs on every move into MAIN, including returns from details, the
    // activity screen and the profile picker. Each of those returns therefore refreshes the
    // catalog behind the overlay. Leaving MAIN cancels the effect, and finally still clears the
    // overlay. refreshTick is bumped only when the refresh returns normally.
    LaunchedEffect(screen) {
        if (screen == AppState.MAIN) {
            isSyncingCatalog = true
            try {
                CatalogRepository.refresh(context)
            } finally {
                isSyncingCatalog = false
            }
            refreshTick++
        }
    }
    // This is the target of the black fade drawn over everything. The overlay is composed only
    // while the animated alpha is above zero.
    var detailExitTarget by remember { mutableFloatStateOf(0f) }
    val detailExitAlpha by animateFloatAsState(
        targetValue = detailExitTarget,
        animationSpec = AnimationSpecs.tween500Spec,
        label = "detailExit",
    )
    val loginBusyState = remember { mutableStateOf(false) }
    var loginBusy by loginBusyState
    // Logout drops the stored session and a refused one its token, so the next start asks for a
    // login instead of restoring them.
    val clearSession = SessionClearAction(profiles as SnapshotStateList<Any?>, userTokenState as MutableState<Any?>, userNameState as MutableState<Any?>, isOfflineModeState, editProfileState as MutableState<Any?>, loginBusyState, screenState as MutableState<Any?>, 0)
    // At every call site, expireSession() is followed by clearing userName and loginBusy and
    // moving to LOGIN.
    val expireSession = SessionManager(userTokenState as MutableState<Any?>, loginBusyState as MutableState<Any?>, screenState as MutableState<Any?>, 0)
    // This is true only while the profile picker was opened from MAIN. It decides whether the
    // picker gets a back action.
    var profileSwitchFromMain by remember { mutableStateOf(false) }
    val appContext = LocalContext.current
    // Coroutines launched here are tied to AppRoot's composition and are cancelled if AppRoot
    // leaves it.
    val appScope = rememberCoroutineScope()
    // Runs again whenever screen or offline mode changes. keepAlive is called only while on MAIN
    // and online.
    LaunchedEffect(screen, isOfflineMode) {
        if (screen == AppState.MAIN && !isOfflineMode) SessionRepository.keepAlive(userName)
    }
    // The last press time is passed in and the returned value is stored for the next press. This
    // handler and MainTabsScreen's handler are enabled under opposite tab conditions, so only one
    // of them handles a back press at a time.
    var lastBackPressMs by remember { mutableLongStateOf(0L) }
    BackHandler(enabled = screen == AppState.MAIN && currentTab == TabState.INICIO) {
        lastBackPressMs = handleExitBackPress(context, lastBackPressMs)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        when (screen) {
            // Stores the mode name, locks to landscape for TV or leaves the orientation
            // unspecified for MOBILE, and then moves on to SPLASH.
            AppState.MODE_PICKER -> ModePickerScreen { mode ->
                KvStore.putString("app_mode", mode.name)
                appMode = mode
                (context as? Activity)?.requestedOrientation =
                    if (mode == AppMode.TV) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                screen = AppState.SPLASH
            }
            // The restore fills profiles in place, so the same observed list instance keeps
            // feeding ProfilePickerScreen; an expired session sets loginBusy before LOGIN.
            AppState.SPLASH -> SplashScreen(
                appScope,
                AppStateLambda(profiles, editProfileState, isOfflineModeState, userNameState, screenState, loginBusyState, userTokenState, isRestrictedState),
            )
            // The mode defaults to MOBILE only in the unexpected case that no mode is set. The
            // callback destructures its argument and uses only the first component.
            AppState.LOGIN -> LoginScreen(
                appMode ?: AppMode.MOBILE,
                loginBusy,
            ) { (response, _) ->
                appScope.launch {
                    // loginBusy is the "SUSCRIPCIÓN VENCIDA" flag of LoginScreen; a good login
                    // clears it.
                    val session = SessionRepository.login(appContext, response)
                    // This is cleared whether or not login succeeds. A null session leaves the
                    // user on LOGIN with the fields unchanged.
                    loginBusy = false
                    if (session != null) {
                        userName = session.user
                        userToken = session.token
                        isRestricted = session.isRestricted
                        // Profiles from the new session replace the list in place. The previous
                        // profile is dropped, so the picker always follows a login.
                        profiles.clear()
                        profiles.addAll(session.profiles)
                        editProfile = null
                        screen = AppState.PROFILE_PICKER
                    }
                }
            }
            // The arguments are positional: a selection handler, a list-update handler, a handler
            // that returns to LOGIN, and an optional back action.
            AppState.PROFILE_PICKER -> ProfilePickerScreen(
                userName,
                isOfflineMode,
                profiles,
                isRestricted,
                appMode ?: AppMode.MOBILE,
                { selected: ProfileDto ->
                    appScope.launch {
                        // Each selection resets to the home tab and clears any leftover fade
                        // before MAIN is shown. Entering MAIN then triggers the catalog refresh
                        // effect.
                        editProfile = selected
                        profileSwitchFromMain = false
                        currentTab = TabState.INICIO
                        detailExitTarget = 0f
                        refreshTick++
                        screen = AppState.MAIN
                    }
                },
                { updated: List<ProfileDto> ->
                    profiles.clear()
                    profiles.addAll(updated)
                },
                {
                    // Only the user name and the busy flag are reset here. The token and profiles
                    // are left as they are until the next login replaces them.
                    userName = ""
                    loginBusy = false
                    screen = AppState.LOGIN
                },
                // A back action is only offered when the picker was opened from the main screen.
                if (profileSwitchFromMain) {
                    {
                        profileSwitchFromMain = false
                        screen = AppState.MAIN
                    }
                } else {
                    null
                },
            )
            // All five states share one branch, so MainTabsScreen stays composed and keeps its
            // remembered state while a detail, activity or sports screen is drawn over it in the
            // same Box.
            AppState.MAIN,
            AppState.VOD_DETAIL,
            AppState.SERIES_DETAIL,
            AppState.USER_ACTIVITY,
            AppState.DEPORTES -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Each callback below writes AppRoot state. For example, onOpenVod sets
                    // vodDetailItem and then screen, and the next recomposition draws the detail
                    // over these tabs.
                    MainTabsScreen(
                        userName = userName,
                        isOfflineMode = isOfflineMode,
                        userToken = userToken,
                        profile = editProfile,
                        detailClosedTick = detailClosedTick,
                        onDetailExitProgress = { detailExitTarget = it },
                        onProfileUpdated = { updated ->
                            val index = profiles.indexOfFirst { it.id == updated.id }
                            if (index >= 0) profiles[index] = updated
                            editProfile = updated
                            // Kept in the cache the offline start reads the profiles from.
                            if (index >= 0) KvStore.putString("profiles_cache_json", Gson().toJson(profiles.toList()))
                        },
                        onSwitchProfile = {
                            profileSwitchFromMain = true
                            screen = AppState.PROFILE_PICKER
                        },
                        appMode = appMode ?: AppMode.MOBILE,
                        onAppModeChange = { mode ->
                            // Stored and applied as the mode picker does.
                            KvStore.putString("app_mode", mode.name)
                            appMode = mode
                            (context as? Activity)?.requestedOrientation =
                                if (mode == AppMode.TV) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        },
                        refreshTick = refreshTick,
                        onPlaybackFinished = {
                            appScope.launch {
                                // This refresh shows no sync overlay because isSyncingCatalog is
                                // not set. Only refreshTick tells the content to reload.
                                CatalogRepository.refresh(appContext)
                                refreshTick++
                            }
                        },
                        onOpenVod = { item ->
                            appScope.launch {
                                // In TV mode, a fade target left from an earlier close is cleared
                                // before the detail opens.
                                if (appMode == AppMode.TV) detailExitTarget = 0f
                                vodDetailItem = item
                                screen = AppState.VOD_DETAIL
                            }
                        },
                        onOpenSeries = { item ->
                            appScope.launch {
                                if (appMode == AppMode.TV) detailExitTarget = 0f
                                seriesDetailItem = item
                                screen = AppState.SERIES_DETAIL
                            }
                        },
                        onOpenUserActivity = { screen = AppState.USER_ACTIVITY },
                        currentTab = currentTab,
                        onTabSelected = { tab ->
                            pendingChannelIndex = null
                            currentTab = tab
                        },
                        onLogout = {
                            clearSession()
                            profiles.clear()
                            userName = ""
                            userToken = ""
                            isRestricted = false
                            editProfile = null
                            loginBusy = false
                            screen = AppState.LOGIN
                        },
                        onSessionExpired = {
                            expireSession()
                            userName = ""
                            loginBusy = false
                            screen = AppState.LOGIN
                        },
                        onRefreshCatalog = {
                            appScope.launch {
                                // Shows the same overlay as the MAIN-entry refresh, and bumps
                                // refreshTick after the refresh returns.
                                isSyncingCatalog = true
                                CatalogRepository.refresh(appContext)
                                isSyncingCatalog = false
                                refreshTick++
                            }
                        },
                        onOpenDeportes = {
                            deportesSelectedIndex = null
                            screen = AppState.DEPORTES
                        },
                        onPlayChannel = { index, title, url ->
                            deportesSelectedIndex = index
                            pendingTitle = title
                            pendingUrl = url
                            pendingPositionMs = null
                            previousTab = currentTab
                            playbackFromDeportes = false
                            pendingChannelIndex = index
                            currentTab = TabState.VIVO
                        },
                        pendingChannelIndex = pendingChannelIndex,
                        pendingTitle = pendingTitle,
                        pendingUrl = pendingUrl,
                        pendingPositionMs = pendingPositionMs,
                        onPlaybackClosed = {
                            pendingChannelIndex = null
                            currentTab = previousTab
                            if (appMode == AppMode.TV && playbackFromDeportes) screen = AppState.DEPORTES
                        },
                    )
                    // When no item is set, screen is written during composition. The next
                    // recomposition draws plain MAIN.
                    if (screen == AppState.VOD_DETAIL) {
                        val item = vodDetailItem
                        if (item == null) {
                            screen = AppState.MAIN
                        } else if (appMode == AppMode.TV) {
                            // The TV close handler sets the fade target, goes to
                            // detailReturnScreen, resets that to MAIN and bumps both counters.
                            // Example: opened from USER_ACTIVITY, the close returns to
                            // USER_ACTIVITY and the next close returns to MAIN.
                            TvVodDetailScreen(
                                item,
                                isOfflineMode,
                                {
                                    appScope.launch {
                                        detailExitTarget = 1f
                                        screen = detailReturnScreen
                                        detailReturnScreen = AppState.MAIN
                                        detailClosedTick++
                                        refreshTick++
                                        detailExitTarget = 0f
                                    }
                                },
                                {
                                    expireSession()
                                    userName = ""
                                    loginBusy = false
                                    screen = AppState.LOGIN
                                },
                            )
                        } else {
                            // Swallows touches so they do not reach the tabs underneath.
                            Box(
                                modifier = Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures { } },
                            ) {
                                // On the phone layout, closing always goes to MAIN and bumps
                                // refreshTick, whatever detailReturnScreen holds.
                                VodDetailScreen(
                                    item,
                                    isOfflineMode,
                                    {
                                        screen = AppState.MAIN
                                        refreshTick++
                                    },
                                    // The phone layout keeps its bars while the detail goes full screen.
                                    { _: Boolean -> },
                                    {
                                        expireSession()
                                        userName = ""
                                        loginBusy = false
                                        screen = AppState.LOGIN
                                    },
                                )
                            }
                        }
                    }
                    // Follows the same item check and TV/phone split as the VOD detail, and also
                    // passes the resume key.
                    if (screen == AppState.SERIES_DETAIL) {
                        val item = seriesDetailItem
                        if (item == null) {
                            screen = AppState.MAIN
                        } else if (appMode == AppMode.TV) {
                            TvSeriesDetailScreen(
                                item,
                                isOfflineMode,
                                seriesResumeKey,
                                {
                                    appScope.launch {
                                        detailExitTarget = 1f
                                        // The key is cleared before leaving, so the next series
                                        // opened from the tabs gets null.
                                        seriesResumeKey = null
                                        screen = detailReturnScreen
                                        detailReturnScreen = AppState.MAIN
                                        detailClosedTick++
                                        refreshTick++
                                        detailExitTarget = 0f
                                    }
                                },
                                {
                                    expireSession()
                                    userName = ""
                                    loginBusy = false
                                    screen = AppState.LOGIN
                                },
                            )
                        } else {
                            // Swallows touches so they do not reach the tabs underneath.
                            Box(
                                modifier = Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures { } },
                            ) {
                                SeriesDetailScreen(
                                    item,
                                    isOfflineMode,
                                    seriesResumeKey,
                                    {
                                        // The phone close also clears the key. Like the VOD case,
                                        // it always returns to MAIN.
                                        seriesResumeKey = null
                                        screen = AppState.MAIN
                                        refreshTick++
                                    },
                                    {
                                        expireSession()
                                        userName = ""
                                        loginBusy = false
                                        screen = AppState.LOGIN
                                    },
                                )
                            }
                        }
                    }
                    // With no profile selected, the screen gets an empty profile id.
                    if (screen == AppState.USER_ACTIVITY) {
                        val profileId = editProfile?.id ?: ""
                        UserActivityScreen(
                            profileId,
                            {
                                // Leaving the activity screen always lands on the home tab.
                                currentTab = TabState.INICIO
                                screen = AppState.MAIN
                            },
                            { item: CatalogItem ->
                                vodDetailItem = item
                                // Marking USER_ACTIVITY as the return screen makes a TV detail
                                // close come back here and not to MAIN.
                                detailReturnScreen = AppState.USER_ACTIVITY
                                screen = AppState.VOD_DETAIL
                            },
                            { item: CatalogItem, key: String? ->
                                seriesDetailItem = item
                                seriesResumeKey = key
                                detailReturnScreen = AppState.USER_ACTIVITY
                                screen = AppState.SERIES_DETAIL
                            },
                            // A live channel from the history or favorites plays on the VIVO tab of MAIN.
                            { item: CatalogItem ->
                                pendingChannelIndex = item.streamId
                                pendingTitle = item.name
                                pendingUrl = null
                                pendingPositionMs = null
                                previousTab = TabState.INICIO
                                playbackFromDeportes = false
                                currentTab = TabState.VIVO
                                screen = AppState.MAIN
                            },
                            clearSession,
                        )
                    }
                    // The index passed last is the channel selected on the previous visit.
                    // onOpenDeportes clears it, so a fresh open from the tabs starts with nothing
                    // selected.
                    if (screen == AppState.DEPORTES) {
                        DeportesScreenTv(
                            {
                                // Back from sports always goes to MAIN on the home tab.
                                screen = AppState.MAIN
                                currentTab = TabState.INICIO
                            },
                            { index: Int, title: String?, url: String?, kickoff: Long? ->
                                deportesSelectedIndex = index
                                pendingTitle = title
                                pendingUrl = url
                                // The match's kickoff (Unix seconds): VIVO's TV body waits for it.
                                pendingPositionMs = kickoff
                                // Setting playbackFromDeportes lets onPlaybackClosed bring TV back
                                // here after the VIVO tab closes.
                                pendingChannelIndex = index
                                previousTab = currentTab
                                playbackFromDeportes = true
                                currentTab = TabState.VIVO
                                screen = AppState.MAIN
                            },
                            deportesSelectedIndex,
                        )
                    }
                }
            }
            else -> {}
        }
        // This is composed after the screens, so the fade covers them.
        if (detailExitAlpha > 0f) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = detailExitAlpha)))
        }
        // This is composed last, so the nearly opaque sync overlay sits above every screen and
        // above the fade while a catalog refresh runs.
        if (isSyncingCatalog) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(color = Color(0xFFE50914), strokeWidth = 3.dp)
                    Text(
                        "Actualizando catálogo...",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text("Por favor espera", color = Color.Gray, fontSize = 14.sp)
                }
            }
        }
    }
}
