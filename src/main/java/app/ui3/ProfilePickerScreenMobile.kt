/*
 * Draws the mobile profile picker: a header row with a title and an optional edit toggle, then
 * either a spinner while loading or the profiles plus an optional add tile. A small number of
 * items goes in a centred Row, and a larger number goes in an adaptive LazyVerticalGrid filled by
 * LazyGridContent. Clicks go back through the callbacks. The caller owns edit mode and the profile
 * list, and this function only reads them.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalnovia.data.ProfileDto

@Composable
internal fun ProfilePickerContentMobile(
    isEditMode: Boolean,
    hideEditButton: Boolean,
    isLoading: Boolean,
    profiles: SnapshotStateList<ProfileDto>,
    onEditModeChanged: (Boolean) -> Unit,
    onProfileSelectView: (ProfileDto) -> Unit,
    onProfileSelectEdit: (ProfileDto) -> Unit,
    onAddProfile: () -> Unit,
) {
    Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.padding(bottom = 32.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            // The title follows edit mode: the management heading while editing, the viewer
            // question otherwise.
            Text(text = if (isEditMode) "Administrar Perfiles" else "¿Quién está viendo?", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = Color.White)
            if (!hideEditButton) {
                Spacer(modifier = Modifier.width(16.dp))
                // The click action is remembered keyed on the callback and the current mode, so a
                // new action carrying the current mode is made whenever either one changes.
                IconButton(onClick = remember(onEditModeChanged, isEditMode) { ToggleAction(0, onEditModeChanged, isEditMode) }) {
                    Icon(imageVector = if (isEditMode) Icons.Default.Check else Icons.Default.Edit, contentDescription = "Toggle Edit Mode", tint = Color.White)
                }
            }
        }
        // While loading, only the spinner shows and the profile list is not read.
        if (isLoading) {
            CircularProgressIndicator(color = Color.White)
        } else {
            // The add tile appears only when the edit button is allowed and edit mode is off.
            val mobileShowAddProfile = !hideEditButton && !isEditMode
            val totalItemsCount = profiles.size + if (mobileShowAddProfile) 1 else 0
            // Up to two items fit in one centred row. For example, one profile plus the add tile
            // gives 1 + 1 = 2, which uses a Row. Two profiles plus the add tile give 3, which uses
            // the grid. With hideEditButton true, two profiles give 2, which uses a Row.
            if (totalItemsCount <= 2) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.dp, androidx.compose.ui.Alignment.CenterHorizontally), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                    profiles.forEach { profile ->
                        profileAvatarItem(
                            profile = profile,
                            isEditMode = isEditMode,
                            onClick = remember(isEditMode, onProfileSelectEdit, profile, onProfileSelectView) {
                                // Keyed on all four inputs, so each profile keeps its action until
                                // the mode, the profile or a callback changes.
                                ProfileClickAction(isEditMode, onProfileSelectEdit, profile, onProfileSelectView)
                            },
                        )
                    }
                    if (mobileShowAddProfile) addProfileItem(onClick = onAddProfile)
                }
            } else {
                // Adaptive cells fit as many columns of at least 130 dp as the width allows.
                // weight with fill = false lets the grid take at most the Column's leftover height
                // without being stretched to fill it.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 130.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp, androidx.compose.ui.Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                    content = LazyGridContent(
                        profiles as SnapshotStateList<Any?>,
                        mobileShowAddProfile,
                        isEditMode,
                        onProfileSelectEdit as (Any?) -> Unit,
                        onProfileSelectView as (Any?) -> Unit,
                        onAddProfile,
                    ),
                )
            }
        }
    }
}
