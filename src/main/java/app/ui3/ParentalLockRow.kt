/*
 * Draws the contents of a parental-control unlock row: a small gray lock icon, a gap, a white
 * label, and a gray ">" marker. It is a RowScope extension because the label's weight modifier
 * only exists inside a Row.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ParentalLockRow() {
    // With a null contentDescription, accessibility services skip the icon and rely on the label
    // beside it.
    Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.Gray)
    Spacer(Modifier.width(8.dp))
    // weight(1f) gives the label all leftover width, which pushes ">" to the row's end.
    Text("Desbloquear Control Parental", modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp)
    Text(">", color = Color.Gray)
}
