/*
 * Draws a custom Material 3 slider thumb whose inner dot animates between 8 dp and 14 dp and
 * changes color from the shared isActive state. The SliderState argument is not read.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Slider thumb that grows and turns white while active.
class SliderThumbLambda(private val isActive: MutableState<Boolean>) {
    @Composable
    operator fun invoke(state: SliderState) {
        // When isActive flips, the size eases toward the new target instead of jumping, for
        // example from 8 toward 14 over several frames.
        val chThumb by animateFloatAsState(
            targetValue = if (isActive.value) 14f else 8f,
            label = "thumb"
        )
        // The fixed 20 dp outer box keeps the thumb's footprint constant, so the slider layout
        // does not shift while the centered dot resizes.
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The color switches at once between white and focusColor, unlike the animated size.
            Box(
                modifier = Modifier.size(chThumb.dp).clip(CircleShape)
                    .background(if (isActive.value) Color.White else focusColor)
            )
        }
    }
}
