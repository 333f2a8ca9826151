/*
 * Composable title content showing the fixed bold white text "Mi Actividad".
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

val TitleLambda: @Composable () -> Unit = {
    Text(text = "Mi Actividad", color = Color.White, fontWeight = FontWeight.Bold)
}
