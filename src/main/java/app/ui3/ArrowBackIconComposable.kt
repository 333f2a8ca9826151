/*
 * Draws a back arrow from the auto-mirrored Material icons, so it flips in right-to-left layouts,
 * with a fixed tint and description.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun ArrowBackIconComposable() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Atrás",
        tint = Color(0xFFE0E0E0)

    )
}
