/*
 * Renders a vertically scrolling radio list of tracks, each given as a value and label pair. A row
 * is checked when its value equals selectedValue, and a tap anywhere on the row runs
 * TrackSelectAction with both selection states and that row's value.
 */
package app.ui3

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TrackListContent2(
    tracks: List<Pair<String, String>>,
    selectedValue: MutableState<String>,
    pendingSelection: MutableState<String>,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows keep list order; duplicate values would show more than one checked row at once.
        tracks.forEach { track ->
            val trackValue = track.first
            val trackLabel = track.second
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = TrackSelectAction(selectedValue, pendingSelection, trackValue))
                    .padding(horizontal = 4.dp, vertical = 12.dp),
            ) {
                RadioButton(
                    selected = selectedValue.value == trackValue,
                    onClick = null,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = trackLabel, color = Color.White)
            }
        }
    }
}
