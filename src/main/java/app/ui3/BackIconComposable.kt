/*
 * Holds a reusable white back-arrow icon as a composable lambda, labelled "Volver" for
 * accessibility.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BackIconComposable {
    /**
     * Auto-mirrored, so the arrow flips in right-to-left layouts.
     */
    val clazz: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Volver",
            tint = Color.White
        )
    }
}
