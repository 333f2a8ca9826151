/*
 * Renders a fixed marker that ignores its slider argument, so it looks the same at every slider
 * position.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Small red dot centred in a 20dp box; the slider state is not used.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveDotContent(sliderState: SliderState) {
    // The 20dp outer box sets the space the marker takes up in layout, and the 5dp dot leaves
    // 7.5dp clear on each side.
    Box(
        modifier = Modifier.size(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Clipping to a circle before the background is drawn makes the red fill round.
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(Color.Red),
        )
    }
}
