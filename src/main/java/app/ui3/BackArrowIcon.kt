/*
 * Draws the auto-mirrored filled back arrow in white with a fixed accessibility description, so it
 * flips in right-to-left layouts.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BackArrowIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Atrás",
        tint = Color.White
    )
}
