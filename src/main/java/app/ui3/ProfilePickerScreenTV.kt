/*
 * Draws the TV profile picker: a title row with an optional edit toggle, then either a spinner or
 * a horizontal row of profile cards that ends with an add card. The caller owns the editing,
 * loading and profile-list state and gets every user action back through the callbacks. A card tap
 * goes to the edit callback or the view callback depending on isEditing. After loading ends, focus
 * moves to the first card so remote navigation starts at the beginning of the row.
 */
package app.ui3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalnovia.data.ProfileDto

@Composable
public fun ProfilePickerContentTV(
    isEditing: Boolean,
    hideEditButton: Boolean,
    isLoading: Boolean,
    cacheProfiles: SnapshotStateList<ProfileDto>,
    onEditModeChanged: (Boolean) -> Unit,
    onProfileSelectView: (ProfileDto) -> Unit,
    onProfileSelectEdit: (ProfileDto) -> Unit,
    onAddProfile: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Only the first card gets this requester, so requesting it focuses the start of the row.
        val scrollTopFocusRequester = remember { FocusRequester() }
        var editBtnFocused by remember { mutableStateOf(false) }

        // Reruns whenever loading toggles or the number of profiles changes. Focus is requested
        // only when loading has finished and editBtnFocused is false.
        LaunchedEffect(isLoading, cacheProfiles.size) {
            if (!isLoading && !editBtnFocused) {
                // With an empty list no card carries the requester, so requestFocus throws. The
                // exception is swallowed and the effect then does nothing.
                try { scrollTopFocusRequester.requestFocus() } catch (e: Exception) {}
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(bottom = 50.dp)
        ) {
            // The heading text depends on isEditing, so entering edit mode changes the title.
            Text(
                text = if (isEditing) "Administrar Perfiles" else "¿Quién está viendo?",
                style = MaterialTheme.typography.headlineMedium,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )

            // When hideEditButton is true, both the toggle and its spacer are left out, leaving
            // only the heading.
            if (!hideEditButton) {
                Spacer(modifier = Modifier.width(20.dp))

                // A TV remote has no hover, so this flag is the only visual cue that the toggle
                // holds focus; it drives both the border and the icon tint.
                var isEditButtonFocused by remember { mutableStateOf(false) }

                // onFocusChanged comes before focusable so it observes that node's focus. The
                // click passes the negated isEditing, so each press flips the mode and leaves the
                // new value to the caller.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .onFocusChanged { isEditButtonFocused = it.isFocused }
                        .focusable()
                        .clip(CircleShape)
                        // Borde blanco solo cuando tiene el foco
                        .border(
                            width = if (isEditButtonFocused) 2.dp else 0.dp,
                            color = if (isEditButtonFocused) Color.White else Color.Transparent,
                            shape = CircleShape
                        )
                        .clickable { onEditModeChanged(!isEditing) },
                    contentAlignment = Alignment.Center
                ) {
                    // Tint precedence: green whenever editing, whatever the focus; otherwise white
                    // when focused and gray when not. For example, if the button is focused and
                    // not editing, the icon is a white pencil.
                    Icon(
                        imageVector = if (isEditing) Icons.Default.Check else Icons.Default.Edit,
                        contentDescription = "Administrar",
                        modifier = Modifier.size(24.dp), // Siempre 24.dp
                        tint = if (isEditing) Color.Green else if (isEditButtonFocused) Color.White else Color.Gray
                    )
                }
            }
        }

        // While loading, the spinner replaces the whole row, so no card and no focus target exist
        // until isLoading turns false.
        if (isLoading) {
            CircularProgressIndicator(color = Color.White)
        } else {
            // spacedBy with CenterHorizontally keeps 24 dp gaps and centers the cards when they
            // don't fill the width.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
                contentPadding = PaddingValues(horizontal = 40.dp)
            ) {
                // The click reads isEditing at tap time, so the same card opens an editor or
                // selects the profile for viewing.
                itemsIndexed(cacheProfiles) { index, profile ->
                    TVProfileCard(
                        item = profile,
                        isEditing = isEditing,
                        modifier = if (index == 0) Modifier.focusRequester(scrollTopFocusRequester) else Modifier,
                        onClick = {
                            if (isEditing) onProfileSelectEdit(profile)
                            else onProfileSelectView(profile)
                        }
                    )
                }
                // The add card is always last and is shown even when there are zero profiles and
                // in edit mode.
                item {
                    TVActionCard(title = "Agregar Perfil") { onAddProfile() }
                }
            }
        }
    }

}
