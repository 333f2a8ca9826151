/*
 * Composable slot that draws a full-width card with 20dp rounded corners on a fixed dark container
 * colour and delegates its body to PlayerCardContent, passing along the player, the controls flag
 * and the playing and position states.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer

private class PlayerCardLambda(
    private val showControls: Boolean,
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val positionState: MutableState<Float>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The card itself reads none of the states; only the content slot can observe them.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF1C1C1E)
            ),
            content = PlayerCardContent(showControls, player, isPlaying, positionState)
        )
    }
}
