/*
 * Draws a Material 3 slider track 2 dp high. The thumb and active track use the shared focusColor,
 * and the inactive track is white at 40% opacity. A 3 dp gap is kept between the thumb and the
 * track. The file-level opt-in covers the experimental SliderState-based Track API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui3

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object SliderTrackLambda {
    @androidx.compose.runtime.Composable
    operator fun invoke(sliderState: androidx.compose.material3.SliderState) {
        val defaults = androidx.compose.material3.SliderDefaults
        val modifier = Modifier.height(2.dp)
        val accentColor = focusColor
        defaults.Track(
            sliderState,
            modifier,
            colors = defaults.colors(
                thumbColor = accentColor,
                activeTrackColor = accentColor,
                inactiveTrackColor = Color.White.copy(alpha = 0.4f)
            ),
            thumbTrackGapSize = 3.dp
        )
    }
}
