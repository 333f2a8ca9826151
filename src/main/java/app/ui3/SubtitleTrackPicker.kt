/*
 * Draws a subtitle picker from a header, a "no subtitle" row and one row per (group, track index)
 * pair in tracks. The selected flag marks the "no subtitle" row. Each track row is marked only
 * when selected is false and the group reports that track as selected, so a track row is never
 * marked while the "no subtitle" row is. Clicks are not handled here. Each row passes player and
 * the shared selectedTrack state to an action object, DisableTextTrackAction or SelectTrackAction,
 * which runs on click.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Subtitles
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

/**
 * selected is a plain value fixed for this instance. selectedTrack and tracks are state holders:
 * tracks is read each time the picker composes, and selectedTrack is handed to every click action.
 */
class SubtitleTrackPicker(
    private val selected: Boolean,
    private val player: ExoPlayer,
    private val selectedTrack: MutableState<Boolean>,
    private val tracks: MutableState<List<Pair<Tracks.Group, Int>>>
) {
    /**
     * Because this is the invoke operator, an instance can be called like a composable function.
     * The content goes into its own padded Column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Subtitles,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Subtítulos",
                    style = MaterialTheme.typography.titleMedium,
                    color = Color.White
                )
            }
            // This row's background, text colour and check icon all depend on selected. Its click
            // action receives selectedTrack cast to a nullable-Boolean state type.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) Color(4281084974L) else Color.Transparent)
                    .clickable(onClick = DisableTextTrackAction(player, @Suppress("UNCHECKED_CAST") (selectedTrack as MutableState<Boolean?>)))
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Sin subtítulos",
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (selected) Color.Red else Color.White,
                    modifier = Modifier.weight(1f)
                )
                if (selected) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Red
                    )
                }
            }
            // This divider is drawn after the "no subtitle" row even when tracks is empty.
            HorizontalDivider(
                color = Color(4282006076L),
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
            )
            // index is the position in the list and is used only for placing dividers. index2 is
            // the track's position inside its group and is used to read the format, check the
            // selection and build the click action.
            tracks.value.forEachIndexed { index, (group, index2) ->
                val format = group.getTrackFormat(index2)
                // For example, if selected is true, this row stays unmarked even when
                // group.isTrackSelected(index2) returns true.
                val trackSelected = !selected && group.isTrackSelected(index2)
                // Each row's click action is built with its own group and track index, plus the
                // shared player and selectedTrack.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (trackSelected) Color(4281084974L) else Color.Transparent)
                        .clickable(onClick = SelectTrackAction(
                            player = player,
                            group = group,
                            trackIndex = index2,
                            state = selectedTrack
                        ))
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The row text comes from getLanguageLabel, given the Media3 format's language
                    // and label. Either of these may be null.
                    Text(
                        text = getLanguageLabel(format.language, format.label),
                        style = MaterialTheme.typography.bodyLarge,
                        color = if (trackSelected) Color.Red else Color.White,
                        modifier = Modifier.weight(1f)
                    )
                    if (trackSelected) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Red
                        )
                    }
                }
                // Dividers go only between track rows. With three tracks, rows 0 and 1 get one and
                // row 2 does not. With a single track, none is drawn.
                if (index < tracks.value.size - 1) {
                    HorizontalDivider(
                        color = Color(4282006076L),
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
                    )
                }
            }
        }
    }
}
