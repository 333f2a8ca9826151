/*
 * Fills the whole available area with a box painted by the given brush, for use as content inside
 * an animated-visibility block.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

@Composable fun AnimatedVisibilityScope.BrushBackgroundContent(brush: Brush) {
    Box(Modifier.fillMaxSize().background(brush))
}
