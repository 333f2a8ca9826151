/*
 * Supplies the row content for a cancel button: the text "Cancelar" in gray.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val CancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Cancelar", color = Color.Gray)
}
