/*
 * Composable content showing a white back arrow with the content description "Volver".
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The icon is auto-mirrored, so it flips in right-to-left layouts.
 */
val BackArrowIconLambda2: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver", tint = Color.White)
}
