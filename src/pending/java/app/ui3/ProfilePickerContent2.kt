/*
 * Chooses the TV or the mobile profile picker based on appMode and passes it the current loading
 * and error flags, the profiles list and four callbacks built over the shared state holders. Both
 * branches build the same kinds of callbacks; they differ only in the integer passed to each
 * callback and in the screen they call.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zalnovia.data.AppMode

class ProfilePickerContent2 (
    private val appMode: AppMode,
    private val showEditMode: Boolean,
    private val profiles: SnapshotStateList<Any?>,
    private val profileActions: ProfileActions,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val selectedState: MutableState<Any?>,
    private val busyState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val confirmState: MutableState<Boolean>,
    private val pickerState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        if (appMode == AppMode.TV) {
            // Reading loadingState and errorState here makes this composable recompose when either
            // value changes.
            val loading = loadingState.value
            val error = errorState.value
            // A keyless remember builds the callback on the first composition and reuses it
            // afterwards, so it keeps the state objects it was given at that time.
            val onLoadingChange = remember { BooleanStateLambda(loadingState, 15) }
            // Keyed on profileActions, so a new ProfileActions instance rebuilds this callback
            // while the others stay cached.
            val onProfileAction = remember(profileActions) {
                ProfileActionLambda(profileActions, selectedState, busyState, dialogState, 0)
            }
            val onProfileState = remember { ProfileStateLambda(menuState, busyState, dialogState, confirmState, 0) }
            val onPickerAction = remember { PickerStateLambda(pickerState, 1) }
            ProfilePickerScreenTV.ProfilePickerContent(
                loading, showEditMode, error, profiles,
                onLoadingChange, onProfileAction, onProfileState, onPickerAction
            )
        } else {
            val loading = loadingState.value
            val error = errorState.value
            // Each callback here gets a different integer than its TV counterpart: 16, 1, 1 and 2
            // against 15, 0, 0 and 1.
            val onLoadingChange = remember { BooleanStateLambda(loadingState, 16) }
            val onProfileAction = remember(profileActions) {
                ProfileActionLambda(profileActions, selectedState, busyState, dialogState, 1)
            }
            val onProfileState = remember { ProfileStateLambda(menuState, busyState, dialogState, confirmState, 1) }
            val onPickerAction = remember { PickerStateLambda(pickerState, 2) }
            ProfilePickerContentMobile(
                loading, showEditMode, error, profiles,
                onLoadingChange, onProfileAction, onProfileState, onPickerAction
            )
        }
    }
}
