/*
 * Stacks three fading layers in a centered full-size box: a profile picker, a profile switcher and
 * the screen for a saved profile. The selection state decides which layers show. The picker and
 * switcher conditions are exact opposites over hasShownEntry and justSelected, so exactly one of
 * them is visible at a time. The saved-profile layer can show on top of either. Most parameters
 * are shared mutable states passed straight through, so the child layers read and write the same
 * drag, delete-confirm and selection values.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto

@Composable
private fun ProfilePickerContent(
    savedProfile: ProfileDto?,
    appMode: AppMode,
    hasShownEntry: MutableState<Boolean>,
    justSelected: MutableState<ProfileDto?>,
    phoneMode: Boolean,
    phoneProfiles: SnapshotStateList<ProfileDto>,
    navController: NavController,
    showDeleteConfirm: MutableState<Boolean>,
    elevated: MutableState<Boolean>,
    draggedX: MutableState<Float>,
    isDragging: MutableState<Boolean>,
    dragPeek: MutableState<Float>,
    pinAnimating: MutableState<Boolean>,
    searchQuery: String,
    isSearchActive: Boolean,
    switcherRef: MutableState<ProfileDto?>,
    pendingLaunch: MutableState<Boolean>,
    strings: UiStrings,
    toPhone: (ProfileDto) -> ProfileDto,
    onDragCommitted: MutableState<ProfileDto?>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Shown only before any entry has been shown or any profile selected, and on TV a saved
        // profile also hides it. Example: TV mode, hasShownEntry false, justSelected null and a
        // saved profile gives picker hidden, switcher hidden and saved-profile layer shown.
        AnimatedVisibility(
            visible = !hasShownEntry.value && justSelected.value == null && (savedProfile == null || appMode != AppMode.TV),
            enter = fadeIn(animationSpec = AnimationSpecs.tween220Spec, initialAlpha = 0f),
            exit = fadeOut(animationSpec = AnimationSpecs.tween180Spec, targetAlpha = 0f)
        ) {
            ProfilePickerContent2(
                appMode = appMode,
                phoneMode = phoneMode,
                phoneProfiles = phoneProfiles,
                justSelected = justSelected,
                hasShownEntry = hasShownEntry,
                showDeleteConfirm = showDeleteConfirm,
                elevated = elevated,
                draggedX = draggedX,
                isDragging = isDragging,
                dragPeek = dragPeek,
                pinAnimating = pinAnimating,
                navController = navController
            )
        }
        // Visible as soon as an entry has been shown or a profile has just been picked.
        AnimatedVisibility(
            visible = hasShownEntry.value || justSelected.value != null,
            enter = fadeIn(animationSpec = AnimationSpecs.tween250Spec, initialAlpha = 0f),
            exit = fadeOut(animationSpec = AnimationSpecs.tween200Spec, targetAlpha = 0f)
        ) {
            ProfileSwitcherContent(
                appMode = appMode,
                searchQuery = searchQuery,
                isSearchActive = isSearchActive,
                hasShownEntry = hasShownEntry,
                justSelected = justSelected,
                switcherRef = switcherRef,
                pendingLaunch = pendingLaunch,
                phoneProfiles = phoneProfiles,
                strings = strings,
                showDeleteConfirm = showDeleteConfirm
            )
        }
        // Declared last, so when visible it is drawn over the other two layers.
        AnimatedVisibility(
            visible = savedProfile != null,
            enter = fadeIn(animationSpec = AnimationSpecs.tween250Spec, initialAlpha = 0f),
            exit = fadeOut(animationSpec = AnimationSpecs.tween200Spec, targetAlpha = 0f)
        ) {
            ProfileScreenLambda(
                appMode = appMode,
                toPhone = toPhone,
                onDragCommitted = onDragCommitted,
                dragPeek = dragPeek,
                draggedX = draggedX,
                pinAnimating = pinAnimating,
                isDragging = isDragging
            )
        }
    }
}
