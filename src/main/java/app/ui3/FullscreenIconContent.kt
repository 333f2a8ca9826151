/*
 * Draws a white icon whose image and description follow a shared boolean state: the
 * exit-fullscreen icon with "Minimizar" when true, and the fullscreen icon with "Maximizar" when
 * false.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class FullscreenIconContent(
        private val isFullscreen: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The state is read during composition, so the icon recomposes whenever the flag flips.
        val icon = if (isFullscreen.value) {
            Icons.Filled.FullscreenExit
        } else {
            Icons.Filled.Fullscreen
        }
        val contentDescription = if (isFullscreen.value) {
            "Minimizar"
        } else {
            "Maximizar"
        }
        Icon(imageVector = icon, contentDescription = contentDescription, tint = Color.White)
    }
}
