/*
 * Fills all available space with the given brush; as an AnimatedVisibilityScope extension it can
 * only be called inside an animated-visibility content block.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

@Composable
fun AnimatedVisibilityScope.GradientBackgroundContent(gradient: Brush) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient),
    )
}
