/*
 * Builds a slider thumb whose inner dot animates between 8 dp and 14 dp. The dot is white while
 * selectedState is true and focusColor otherwise. The outer 20 dp box keeps the thumb's footprint
 * fixed, so the size animation does not move the surrounding layout. The SliderState argument is
 * ignored; only selectedState drives the look.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class SliderThumbContent(
    private val selectedState: MutableState<Boolean>,
) {
    /**
     * Reading selectedState.value inside the lambda recomposes the thumb whenever the selection
     * flag changes.
     */
    val instance: @Composable (SliderState) -> Unit = { _ ->
        val size by androidx.compose.animation.core.animateFloatAsState(
            targetValue = if (selectedState.value) 14f else 8f,
            label = "thumb"
        )
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // Uses the animated size, so toggling selection grows or shrinks the dot over several
            // frames instead of jumping, and it stays centred in the 20 dp box.
            Box(
                modifier = Modifier
                    .size(size.dp)
                    .clip(CircleShape)
                    .background(
                        if (selectedState.value) Color.White
                        else focusColor
                    )
            )
        }
    }
}
