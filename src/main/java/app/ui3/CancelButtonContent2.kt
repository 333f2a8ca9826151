/*
 * Draws a gray "CANCELAR" label with 2 sp letter spacing as content placed inside a RowScope.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.cancelButtonContent1() {
    Text(text = "CANCELAR", color = Color.Gray, letterSpacing = 2.sp)
}
