/*
 * Picks the screen for the current tab by its ordinal and passes each screen only the caller state
 * and callbacks it needs. The first position renders InicioScreen with locally remembered
 * adapters. The second renders VivoScreen with a fullscreen hook that also rotates the activity.
 * The third renders the Yo screen, and any other ordinal draws nothing. The only state owned here
 * is the saved home page selection; everything else comes in from the caller and goes back out
 * through callbacks.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.ui3.HomeTab
import app.ui3.InicioScreen
import app.ui3.YoScreenParts
import app.ui3.VivoScreen
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.TabState

@Composable
internal fun MainTabsContent(
    padding: PaddingValues,
    profile: ProfileDto?,
    currentTab: TabState,
    appMode: AppMode,
    refreshTick: Int,
    onOpenVod: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    isOfflineMode: Boolean,
    onTabSelected: (TabState) -> Unit,
    detailClosedTick: Int,
    onDetailExitProgress: (Float) -> Unit,
    onSessionExpired: () -> Unit,
    onOpenDeportes: () -> Unit,
    pendingTmdbSearchQuery: String,
    onPendingTmdbSearchQueryChange: (String) -> Unit,
    onPlayChannel: (Int, String?, String?) -> Unit,
    pendingChannelIndex: Int?,
    pendingTitle: String?,
    pendingUrl: String?,
    pendingPositionMs: Long?,
    onPlaybackClosed: () -> Unit,
    userName: String,
    userToken: String,
    onProfileUpdated: (ProfileDto) -> Unit,
    onSwitchProfile: () -> Unit,
    onAppModeChange: (AppMode) -> Unit,
    onPlaybackFinished: () -> Unit,
    onOpenUserActivity: () -> Unit,
    onLogout: () -> Unit,
    onRefreshCatalog: () -> Unit,
    uiState: Boolean,
    onUiStateChange: (Boolean) -> Unit,
    context: Context,
) {
    // Fullscreen ignores the scaffold padding; this modifier is applied only to the live screen.
    val containerModifier = if (uiState) Modifier.fillMaxSize() else Modifier.padding(padding)
    // A null profile or an unset flag hides adult content.
    val showAdult = profile?.showAdult == true
    // Branching on ordinal ties each screen to TabState's declaration order, so reordering the
    // enum swaps screens.
    when (currentTab.ordinal) {
        0 -> {
            // The selected home page (phone pager) is kept here, so it survives the other tabs.
            val homeTab = rememberSaveable { mutableStateOf(HomeTab.RECOMMENDATIONS) }
            // Keyed on onTabSelected so the same lambda instance survives recomposition until the
            // caller's callback changes.
            val onModeClick = remember(onTabSelected) { { onTabSelected(TabState.YO) } }
            // Builds TabChangeAction's function for the index and calls it at once.
            val onTabIndex = remember(onTabSelected) { { index: Int -> TabChangeAction(onTabSelected, index)() } }
            // Only the exact string "series" opens the series callback; any other list type,
            // including an empty one, opens VOD.
            val openItem = remember(onOpenVod, onOpenSeries) {
                { item: CatalogItem, listType: String -> if (listType == "series") onOpenSeries(item) else onOpenVod(item) }
            }
            // Reading the value here makes this branch recompose when the home page changes, and
            // InicioScreen writes it back through onHomeTabChange.
            val currentUiState = homeTab.value
            val onHomeTabChange = remember(homeTab) { { value: HomeTab -> homeTab.value = value } }
            InicioScreen(
                Modifier.fillMaxSize(),
                appMode,
                refreshTick,
                showAdult,
                onOpenVod,
                onOpenSeries,
                isOfflineMode,
                onModeClick,
                profile,
                detailClosedTick,
                onTabIndex,
                onSessionExpired,
                onOpenDeportes,
                openItem,
                currentUiState,
                onHomeTabChange,
                onPlayChannel,
            )
        }
        1 -> {
            val isMobile = appMode == AppMode.MOBILE
            // Enabling fullscreen locks sensor landscape and disabling it returns to unspecified
            // orientation; without an Activity context, only the state change is reported.
            val onFullscreenChange: (Boolean) -> Unit = { enabled ->
                onUiStateChange(enabled)
                (context as? Activity)?.requestedOrientation =
                    if (enabled) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            VivoScreen(
                containerModifier,
                isMobile,
                showAdult,
                onFullscreenChange,
                refreshTick,
                isOfflineMode,
                onSessionExpired,
                pendingChannelIndex,
                pendingTitle,
                pendingUrl,
                pendingPositionMs,
                onPlaybackClosed,
            )
        }
        2 -> {
            // Unlike the live tab, padding here depends on app mode: TV fills the screen, while
            // other modes keep the scaffold padding.
            val screenModifier = if (appMode == AppMode.TV) Modifier.fillMaxSize() else Modifier.padding(padding)
            YoScreenParts.showYoScreen(
                screenModifier,
                userToken,
                isOfflineMode,
                userName,
                profile,
                onProfileUpdated,
                onSwitchProfile,
                appMode,
                onAppModeChange,
                onPlaybackFinished,
                onOpenUserActivity,
                onLogout,
                onRefreshCatalog,
            )
        }
        else -> {}
    }
}
