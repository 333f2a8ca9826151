/*
 * Shows a fixed Spanish caption for picking a time zone, in white text at the default size.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun TimeZoneLabel() {
    Text(
        text = "Seleccionar Zona Horaria",
        color = Color.White,
    )
}
