/*
 * Shows a white icon: exit-fullscreen when the passed state is true, enter-fullscreen otherwise,
 * with a matching content description.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** Fullscreen toggle icon. */
@Composable
private fun FullscreenIconContent2(
    isFullscreen: MutableState<Boolean>
) {
    // Reading isFullscreen.value here makes the icon recompose whenever the shared state flips.
    Icon(
        imageVector = if (isFullscreen.value) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
        contentDescription = if (isFullscreen.value) "Minimizar" else "Maximizar",
        tint = Color.White
    )
}
