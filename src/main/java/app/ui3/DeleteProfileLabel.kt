/*
 * Shows the bold red label "ELIMINAR PERFIL" as a Compose Text, callable only inside a Row's
 * scope.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.DeleteProfileLabel() {
    Text("ELIMINAR PERFIL", color = Color.Red, fontWeight = FontWeight.Bold)
}
