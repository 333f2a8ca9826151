/*
 * Holds one shared composable row content that draws the "Cerrar" label in white, for a button's
 * content slot.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CloseButtonContent {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Cerrar", color = Color.White)
    }
}
