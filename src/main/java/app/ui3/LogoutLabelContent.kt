/*
 * Supplies a RowScope composable that draws a bold 14 sp logout label in a red-pink colour.
 * Because of the receiver, it can only be called inside a row-scoped content lambda.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object LogoutLabelContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Cerrar Sesión",
            color = Color(0xFFFF4466),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
