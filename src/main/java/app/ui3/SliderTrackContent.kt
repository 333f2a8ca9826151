/*
 * Draws a thin Material 3 slider track for the given state, with the thumb and the active part in
 * one red accent and the inactive part in translucent white.
 */
package app.ui3

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderTrackContent(sliderState: SliderState) {
    val accent = Color.Red
    // Alpha 0.4 lets the background show through the unfilled part of the track.
    val muted = Color.White.copy(alpha = 0.4f)
    SliderDefaults.Track(
        sliderState = sliderState,
        modifier = Modifier.height(2.dp),
        colors = SliderDefaults.colors(
            thumbColor = accent,
            activeTrackColor = accent,
            inactiveTrackColor = muted
        ),
        thumbTrackGapSize = 3.dp
    )
}
