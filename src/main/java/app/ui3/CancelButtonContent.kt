/*
 * Shows a gray "Cancelar" text; as a RowScope extension it can only be placed inside a row.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.CancelButtonContent() {
    Text(text = "Cancelar", color = Color.Gray)
}
