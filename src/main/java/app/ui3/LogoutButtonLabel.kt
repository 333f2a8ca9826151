/*
 * Renders the bold red "Cerrar Sesión" label; the RowScope receiver means it can only be called
 * inside a row's content, such as a button's.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.LogoutButtonLabel() {
    Text(
        text = "Cerrar Sesión",
        color = Color(0xFFFF4466),
        fontWeight = FontWeight.Bold
    )
}
