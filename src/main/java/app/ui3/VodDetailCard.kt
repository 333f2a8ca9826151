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
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Card de la pantalla de detalle VOD que envuelve el contenido ligado al reproductor.
 */
class VodDetailCard(
    private val expandedState: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val player: ExoPlayer,
    private val fullscreenState: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * The card fills the width with a fixed dark container and 20 dp corners, and holds only the
     * track selection content.
     */
    @Composable
    override fun invoke() {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors =
                CardDefaults.cardColors(
                    containerColor = Color(0xFF1C1C1E),
                ),
            shape = RoundedCornerShape(20.dp),
        ) {
            // The state holders themselves are passed, not their values, so the content can read
            // the tracks and close the dialog.
            with(TrackSelectionContent(
                tracks = expandedState,
                player = player,
                selectedTrackState = fullscreenState,
            )) { invoke() }
        }
    }
}
