/*
 * A composable callable that draws a 48 dp white icon, Pause while the shared isPlaying flag is
 * true and PlayArrow otherwise; reading isPlaying.value during composition makes it redraw when
 * the flag changes.
 */
package app.ui3

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PlayPauseIcon(
    private val isPlaying: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        var icon = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow
        // The null second argument is the content description, so the icon carries no
        // accessibility label.
        Icon(
            icon,
            null,
            Modifier.size(48.dp),
            Color.White
        )
    }
}
