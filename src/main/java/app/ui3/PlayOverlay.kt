/*
 * Draws a play icon in a 72 dp circle that fills purple when focused and stays transparent
 * otherwise.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PlayOverlay(focused: Boolean) {
    Box(
        modifier = Modifier.size(72.dp).clip(CircleShape).background(if (focused) Color(0xFF6620D4) else Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        // The icon shrinks from 64 dp to 44 dp when focused, leaving purple visible around it; the
        // description gives screen readers a label.
        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = "Play", modifier = Modifier.size(if (focused) 44.dp else 64.dp), tint = Color.White)
    }
}
