package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.ResetLabel() {
    // Shows bold white "Reiniciar" text inside a Row's content.
    Text("Reiniciar", color = Color.White, fontWeight = FontWeight.Bold)
}
