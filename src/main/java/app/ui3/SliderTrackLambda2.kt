/*
 * Draws the Material 3 slider track for a given SliderState at a height of 2 dp. The thumb and the
 * active part use focusColor, and the inactive part is white at 40% opacity. Every caller uses the
 * one instance exposed by the companion.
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

/** Thin slider track in the accent colour. */
internal class SliderTrackLambda2 {

    /**
     * SliderState and SliderDefaults.Track are experimental Material 3 APIs, so calling them needs
     * this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(sliderState: SliderState) {
        // thumbTrackGapSize leaves 3 dp of space between the thumb and the track on either side.
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier.height(2.dp),
            colors = SliderDefaults.colors(thumbColor = focusColor, activeTrackColor = focusColor, inactiveTrackColor = Color.White.copy(alpha = 0.40f)),
            thumbTrackGapSize = 3.dp
        )
    }

    /**
     * The class has no fields, so one shared instance can serve every slider.
     */
    companion object { val instance = SliderTrackLambda2() }
}
