/*
 * Shows the profile editor as a dialog, using the TV variant in TV mode and the standard one
 * otherwise, with identical callbacks in both. The value of isEditMode sets creating, which
 * decides whether a profile is prefilled and whether a delete action exists. Save and delete share
 * the given scope, profiles list and errorMessage, and closing clears isEditMode and showEditor.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.ProfileSwitcherContent(mode: AppMode, name: String, isBusy: Boolean, isEditMode: MutableState<Boolean>, editingProfile: MutableState<ProfileDto?>, nameInput: State<String>, showEditor: MutableState<Boolean>, profiles: SnapshotStateList<ProfileDto>, scope: CoroutineScope, errorMessage: MutableState<String?>) {
    val creating = isEditMode.value
    // A new profile has nothing to prefill
    val profile = if (creating) null else editingProfile.value
    if (mode == AppMode.TV) {
        val input = nameInput.value
        // remember keeps one dismiss lambda across recompositions, holding the state objects from
        // the first composition.
        val onDismiss = remember { { closeProfileEditor(isEditMode, showEditor) } }
        // The save lambda captures creating, so it treats the name as new or as an edit according
        // to this composition's isEditMode.
        val onSave = { newName: String -> saveProfile(creating, profiles, scope, isEditMode, showEditor, errorMessage, newName) }
        // The delete callback is null when creating, so no delete is offered for an unsaved
        // profile.
        val onDelete = if (!creating) { { deleteProfile(profiles, scope, showEditor, errorMessage) } } else null
        TvProfileEditorDialog(input, profile, name, isBusy, onDismiss, onSave, onDelete)
    } else {
        val input = nameInput.value
        val onDismiss = remember { { closeProfileEditor(isEditMode, showEditor) } }
        val onSave = { newName: String -> saveProfile(creating, profiles, scope, isEditMode, showEditor, errorMessage, newName) }
        val onDelete = if (!creating) { { deleteProfile(profiles, scope, showEditor, errorMessage) } } else null
        ProfileEditorDialog(input, profile, name, isBusy, onDismiss, onSave, onDelete)
    }
}
