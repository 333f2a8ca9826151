/*
 * Renders a language picker for the player's tracks: a header with a globe icon and the title
 * "Idioma", then one row for each (track group, track index) pair in the shared tracks state. Each
 * row reads that track's Format, asks the group whether the track is selected, and shows text
 * built by getLanguageLabel. A selected row gets a tinted background, red text and a check icon.
 * Clicking a row hands the player, the group, the index and selectedTrackState to
 * TrackOverrideAction, which serves as the click handler.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * tracks supplies the (group, position) pairs to list, read through tracks.value at composition.
 * selectedTrackState is never read here; it is only passed on to each row's click action.
 */
class TrackSelectionContent(
    private val tracks: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val player: ExoPlayer,
    private val selectedTrackState: MutableState<Boolean>
) {
    /**
     * Declared as a member extension on ColumnScope, so it can only be called from within a
     * ColumnScope, such as another Column's content. It draws its own padded Column inside that
     * scope.
     */
    @Composable
    fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Language,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Idioma",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // index is used only to decide where dividers go. trackInfo pairs a Tracks.Group with
            // a track position inside that group.
            tracks.value.forEachIndexed { index, trackInfo ->
                val (group, trackIndex) = trackInfo
                // trackIndex is a position within the group's underlying TrackGroup, so it must be
                // inside that group's range for getFormat to succeed.
                val format = group.mediaTrackGroup.getFormat(trackIndex)
                // Selection is read from the group's snapshot rather than from selectedTrackState,
                // so the highlight follows what the player reported in this Tracks value.
                val selected = group.isTrackSelected(trackIndex)
                // Format.language and Format.label can both be null, so the choice of display text
                // is left to getLanguageLabel.
                val language = getLanguageLabel(format.language, format.label)
                // The clip comes before background and clickable, so both act on its result.
                // Padding comes last, so the inner spacing stays inside the clickable area.
                val rowModifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(if (selected) Color(4281084974L) else Color.Transparent).clickable(onClick = TrackOverrideAction(player, group, trackIndex, selectedTrackState)).padding(horizontal = 12.dp, vertical = 14.dp)
                Row(
                    modifier = rowModifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text all the width the row has left, which pushes the
                    // check icon to the row's end.
                    Text(
                        text = language,
                        modifier = Modifier.weight(1f),
                        color = if (selected) Color.Red else Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Only the selected row adds the icon; an unselected row holds just its text.
                    if (selected) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Red
                        )
                    }
                }
                // Draws dividers only between rows. With three tracks, indices 0 and 1 get a
                // divider and index 2 (the lastIndex) does not. An empty list shows only the
                // header.
                if (index < tracks.value.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = Color(4282006076L)
                    )
                }
            }
        }
    }
}
