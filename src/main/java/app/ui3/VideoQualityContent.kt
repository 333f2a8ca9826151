/*
 * Renders a titled list of video track choices from tracksState, with one clickable row per entry
 * built from a track group, a track index within it and a label. A TrackOverrideSetter made from
 * the player, group, index and selectedTrackState is the click handler. The selected track is
 * marked with colorAccent and a check icon.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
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
 * Quality content: shows list of available video tracks with selection indicator.
 */
class VideoQualityContent(
    private val tracksState: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    private val player: ExoPlayer,
    private val selectedTrackState: MutableState<Boolean>,
) {

    /**
     * This is an operator extension on ColumnScope, so it is invoked inside a column's content
     * lambda, where it adds its own padded Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                "Calidad de video",
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
            // Selection is read from the track group at composition time, not from a Compose
            // state, so the highlight changes only when this composable recomposes.
            tracksState.value.forEachIndexed { index, (group, idx, label) ->
                val isSelected = group.isTrackSelected(idx)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = TrackOverrideSetter(player, group, idx, selectedTrackState))
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the label the remaining width, which puts the check icon at
                    // the row's end.
                    Text(
                        label,
                        modifier = Modifier.weight(1f),
                        color = if (isSelected) colorAccent else Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (isSelected) {
                        Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(20.dp), tint = colorAccent)
                    }
                }
                // Dividers go only between rows: three tracks give two dividers and one track
                // gives none.
                if (index < tracksState.value.lastIndex) {
                    HorizontalDivider(color = Color(0xFF333333))
                }
            }
        }
    }
}
