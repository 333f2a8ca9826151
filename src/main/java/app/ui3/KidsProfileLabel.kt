/*
 * Draws a small bold cyan caption for a kids profile, padded 8 dp horizontally and 2 dp vertically
 * so it stands apart from the surrounding content.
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

// ── Helpers ───────────────────────────────────────────────────────
@Composable
fun KidsProfileLabel() {
    Text("PERFIL INFANTIL", color = Color.Cyan, fontSize = 9.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
}
