/*
 * Shows a back arrow tinted with PrimaryTextColor; the auto-mirrored icon flips to point right in
 * right-to-left layouts.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun BackArrowIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Atrás",
        tint = PrimaryTextColor
    )
}
