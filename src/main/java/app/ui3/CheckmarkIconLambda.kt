/*
 * Draws a bold white checkmark at 14 sp, centered, as a composable that is called like a function
 * through its invoke operator.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object CheckmarkIconLambda {
    @Composable
    operator fun invoke() {
        Text("✓", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}
