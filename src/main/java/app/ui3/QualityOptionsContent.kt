/*
 * Draws a video quality picker with one focusable, clickable row for each track triple and a check
 * mark on the tracks that their group reports as selected. Key input and clicks on a row both go
 * to handlers built from the same player, group, track index and selectedTrackState. The first row
 * uses the caller's focus requester, so focus can be moved into the list from outside.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun ColumnScope.QualityOptionsContent(
    tracksState: State<List<Triple<Tracks.Group, Int, String>>>,
    firstItemFocusRequester: FocusRequester,
    player: ExoPlayer,
    selectedTrackState: MutableState<Boolean>,
) {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "Calidad de video", modifier = Modifier.padding(bottom = 12.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
        tracksState.value.forEachIndexed { i, (group, trackIndex, label) ->
            val isSelected = group.isTrackSelected(trackIndex)
            // Each row has its own focus flag, which switches the accent background and the border
            // on and off.
            val isFocused  = remember { mutableStateOf(false) }
            // Only row 0 can be focused from outside. Every other row gets its own remembered
            // requester.
            val requester    = if (i == 0) firstItemFocusRequester else remember { FocusRequester() }
            // The order of the modifiers matters. Clip comes before background so the accent fill
            // has rounded corners, and the final padding sits inside the fill and the border.
            Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                    .background(if (isFocused.value) colorAccent else Color.Transparent)
                    .then(if (isFocused.value) Modifier.border(1.5.dp, colorTextDim, RoundedCornerShape(8.dp)) else Modifier)
                    .focusRequester(requester)
                    .onFocusChanged { f -> isFocused.value = f.isFocused }
                    .focusable()
                    .onKeyEvent(TrackKeyHandler(player, group, trackIndex, selectedTrackState))
                    .clickable(onClick = SelectTrackOverride(player, group, trackIndex, selectedTrackState))
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
            ) {
                // A weight of 1 makes the label take the spare width, which pushes the icon to the
                // end of the row.
                Text(text = label, modifier = Modifier.weight(1f), color = if (isSelected) colorTextDim else Color.White, style = MaterialTheme.typography.bodyMedium)
                if (isSelected) Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(20.dp), tint = colorTextDim)
            }
            // Dividers appear only between rows, so three tracks get two dividers and a single
            // track gets none.
            if (i < tracksState.value.lastIndex) HorizontalDivider(color = Color(0xFF333333))
        }
    }
}
