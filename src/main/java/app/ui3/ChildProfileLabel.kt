/*
 * Draws a small, bold, cyan "PERFIL INFANTIL" text label, padded 12 dp at the sides and 4 dp above
 * and below. It takes no parameters, so its text and look are fixed.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ChildProfileLabel() {
    Text(
        text = "PERFIL INFANTIL",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color.Cyan,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
