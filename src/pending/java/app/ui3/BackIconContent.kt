/*
 * Draws the back arrow, mirrored in right-to-left layouts, with the app's icon tint and Atrás as
 * its accessibility description.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackIconContent {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Atrás",
            tint = AppColors.iconTint
        )
    }
}
