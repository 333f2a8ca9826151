package app.ui2

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui3.HomeUiState
import app.ui3.InicioScreen
import app.ui3.ShowYoScreen
import app.ui3.VivoScreen
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.TabState

@Composable
internal fun MainTabsContent(
    pad: PaddingValues,
    profile: ProfileDto?,
    tabState: TabState,
    appMode: AppMode,
    tabIndex: Int,
    onTabSelected: (Int) -> Unit,
    onTabReselected: (Int) -> Unit,
    compact: Boolean,
    showModePicker: (Boolean) -> Unit,
    homeTabIndex: Int,
    onHomeTabChange: (Int) -> Unit,
    onRefreshTab: () -> Unit,
    onLogout: () -> Unit,
    uiState: MutableState<HomeUiState>,
    onItemClick: (String, Int) -> Unit,
    currentProgramIndex: Int?,
    currentLabel: String,
    nextLabel: String,
    currentEndTime: Long?,
    onCloseProgram: () -> Unit,
    displayName: String,
    avatarUrl: String,
    onShowAdultChange: (Boolean) -> Unit,
    onProfileWorkspaceClose: () -> Unit,
    onDisplayNameChange: (String) -> Unit,
    onAvatarChange: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onParentalLockChange: (Boolean) -> Unit,
    onClose: () -> Unit,
    fullscreen: MutableState<Boolean>,
    context: Context,
) {
    // In fullscreen the scaffold padding is dropped so the player covers the whole window; only
    // tab 1 uses this modifier.
    val containerModifier = if (fullscreen.value) Modifier.fillMaxSize() else Modifier.padding(pad)
    // A null profile or a null flag both count as false.
    val showAdult = profile?.showAdult == true
    // Branches on the ordinal, so the TabState declaration order decides which screen each tab
    // shows; reordering the constants swaps screens. Ordinals above 2 render nothing.
    when (tabState.ordinal) {
        0 -> {
            // Remembered so InicioScreen receives the same lambda instance until a key changes.
            val onModeClick = remember(showModePicker) { { showModePicker(true) } }
            val openItem = remember(uiState, onItemClick) {
                { item: String, position: Int -> onItemClick(item, position) }
            }
            // Reading the value here makes this composable recompose whenever the state changes.
            val currentUiState = uiState.value
            val onUiStateChange = remember(uiState) { { value: HomeUiState -> uiState.value = value } }
            InicioScreen(
                Modifier.fillMaxSize(),
                appMode,
                tabIndex,
                showAdult,
                onTabSelected,
                onTabReselected,
                compact,
                onModeClick,
                profile,
                homeTabIndex,
                onHomeTabChange,
                onRefreshTab,
                onLogout,
                openItem,
                currentUiState,
                onUiStateChange,
            )
        }
        1 -> {
            val isMobile = appMode == AppMode.MOBILE
            // Entering fullscreen locks to either landscape direction; leaving hands orientation
            // back to the system. If the context is not an Activity, only the flag changes.
            val onFullscreenChange: (Boolean) -> Unit = { enabled ->
                fullscreen.value = enabled
                (context as? Activity)?.requestedOrientation =
                    if (enabled) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            VivoScreen(
                containerModifier,
                isMobile,
                showAdult,
                onFullscreenChange,
                tabIndex,
                compact,
                onRefreshTab,
                currentProgramIndex,
                currentLabel,
                nextLabel,
                currentEndTime,
                onCloseProgram,
            )
        }
        2 -> {
            // On TV this screen fills the window and ignores scaffold padding.
            val screenModifier = if (appMode == AppMode.TV) Modifier.fillMaxSize() else Modifier.padding(pad)
            ShowYoScreen(
                screenModifier,
                displayName,
                compact,
                avatarUrl,
                profile,
                onShowAdultChange,
                onProfileWorkspaceClose,
                appMode,
                onDisplayNameChange,
                onAvatarChange,
                onOpenSettings,
                onParentalLockChange,
                onClose,
            )
        }
        else -> {}
    }
}
