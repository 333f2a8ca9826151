/*
 * Draws a gray 24 dp close icon with "Cancelar" as its content description. Callers share one
 * stateless instance and invoke it from composable code.
 */
package app.ui3

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class CancelButtonIconLambda {
    companion object {
        val instance = CancelButtonIconLambda()
    }
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Close, contentDescription = "Cancelar", modifier = Modifier.size(24.dp), tint = Color.Gray)
    }
}
