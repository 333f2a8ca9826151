/*
 * A shared composable object that always shows the same bold, red warning text about restarting
 * the content, with no parameters or state.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Etiqueta de advertencia para reiniciar el contenido.
 */
internal object RestartContentLabel : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            "⚠ Reiniciar contenido",
            color = Color(0xFFFF5252),
            fontWeight = FontWeight.Bold,
        )
    }
}
