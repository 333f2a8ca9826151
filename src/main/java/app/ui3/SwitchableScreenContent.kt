/*
 * Picks one of three screen composables by an integer id and forwards the same thirteen remaining
 * arguments, in the same order, to whichever is chosen. StateUpdateHandler and UiActionLambda are
 * import aliases for AppModeChangeCallback and YoAction.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import app.ui2.SessionClearAction
import app.ui3.AppModeChangeCallback as StateUpdateHandler
import app.ui3.YoAction as UiActionLambda
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun SwitchableScreenContent(
    screenId: Int,
    modifier: Modifier,
    buildId: String,
    isChecking: Boolean,
    versionName: String,
    profile: ProfileDto,
    scope: ProfileUpdatedCallback,
    onCheckUpdate: () -> Unit,
    appMode: AppMode,
    stateUpdateHandler: StateUpdateHandler,
    uiAction: UiActionLambda,
    onBack: () -> Unit,
    sessionClearAction: SessionClearAction,
    onShowAbout: () -> Unit,
) {
    // Id 0 shows YoScreenParts.showYoScreen and 1 shows SettingsScreen.Content. The else branch
    // catches every other value, negatives included, so screenId = 7 renders YoScreenTV.
    when (screenId) {
        // All three calls pass the arguments positionally, so a change to this function's
        // parameters has to be repeated in each branch to keep values in their slots.
        0 -> YoScreenParts.showYoScreen(
            modifier, buildId, isChecking, versionName,
            profile, scope, onCheckUpdate, appMode,
            stateUpdateHandler, uiAction, onBack,
            sessionClearAction, onShowAbout,
        )
        1 -> SettingsScreen.Content(
            modifier, buildId, isChecking, versionName,
            profile, scope, onCheckUpdate, appMode,
            stateUpdateHandler, uiAction, onBack,
            sessionClearAction, onShowAbout,
        )
        else -> YoScreenTV(
            modifier, buildId, isChecking, versionName,
            profile, scope, onCheckUpdate, appMode,
            stateUpdateHandler, uiAction, onBack,
            sessionClearAction, onShowAbout,
        )
    }
}
