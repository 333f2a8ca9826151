/*
 * Renders a titled list of player tracks, one row for each (group, track index) pair in tracks,
 * labelled through getLanguageLabel. The selection is read from each Tracks.Group while composing,
 * so the active track gets a dark background, red text and a check icon. Tapping a row hands
 * player, group, track index and selectedTrack to TrackSelectAction2. Rows are drawn from
 * tracks.value, so putting a new list into that state recomposes them; an empty list shows only
 * the header.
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun ColumnScope.TrackLanguageContent(
    tracks: MutableState<List<Pair<Tracks.Group, Int>>>,
    player: ExoPlayer,
    selectedTrack: MutableState<Boolean>
) {
    // Everything sits in its own padded Column inside the caller's ColumnScope, so the 24 dp inset
    // applies to the header and to every row.
    Column(modifier = Modifier.padding(24.dp)) {
        // Header: language icon and title
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Language,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = "Idioma",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // index is the position in the list and only decides divider placement; trackIndex is the
        // position inside the group and is what format lookup and selection use.
        tracks.value.forEachIndexed { index, (group, trackIndex) ->
            val format =
                group.getTrackFormat(trackIndex)
            // Tracks.Group is an immutable snapshot, so this highlight follows the groups held in
            // tracks and only changes when that list is replaced.
            val isSelected = group.isTrackSelected(trackIndex)
            val language = getLanguageLabel(format.language, format.label)

            // Selected rows get a dark grey fill; other rows stay transparent so the surrounding
            // background shows through.
            val rowBackground =
                if (isSelected) Color(0xFF2C2C2E) else Color.Transparent
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(rowBackground)
                        .clickable {
                            // selectedTrack is only passed along, so any change to that flag, and
                            // the actual selection, happen in TrackSelectAction2.
                            TrackSelectAction2(
                                player,
                                group,
                                trackIndex,
                                selectedTrack
                            )
                        }.padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the label all remaining width, which pushes the check icon to
                // the row's end.
                Text(
                    text = language,
                    color = if (isSelected) Color.Red else Color.White,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.weight(1f),
                )
                if (isSelected) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Red,
                    )
                }
            }
            // Divider between entries, not after the last one
            if (index < tracks.value.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = Color(0xFF3A3A3C),
                )
            }
        }
    }
}
