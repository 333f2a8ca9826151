package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Texto en blanco «¿Eliminar del historial?». */
@Composable
fun DeleteHistoryPrompt() {
    // Fixed white color, independent of the theme's content color.
    Text("¿Eliminar del historial?", color = Color.White)
}
