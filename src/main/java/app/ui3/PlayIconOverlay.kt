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

/**
 * Icono de play centrado sobre el thumbnail.
 * Con [isPlaying] el círculo se rellena de color y el icono se achica;
 * si no, el círculo es transparente con ícono grande.
 */
@Composable
private fun PlayIconOverlay(isPlaying: Boolean) {
    // Clipping before the background keeps the fill circular. Playing gives a filled 72 dp circle
    // with a 44 dp icon. Otherwise the circle is transparent and the icon is 64 dp.
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(if (isPlaying) Color(0xFF6620D4) else Color.Transparent),
        contentAlignment = Alignment.Center,
    ) {
        // The "Play" description is what accessibility services announce for this icon.
        Icon(
            imageVector        = Icons.Default.PlayArrow,
            contentDescription = "Play",
            modifier           = Modifier.size(if (isPlaying) 44.dp else 64.dp),
            tint               = Color.White,
        )
    }
}
