/*
 * Draws the fixed white Spanish title of the time zone selection dialog.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val TimeZoneTitleComposable: @Composable () -> Unit = {
    Text("Seleccionar Zona Horaria", color = Color.White)
}
