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
 * A full-width rounded card that wraps AudioTrackList. It passes the shared track list state,
 * selection state and player straight through, so the list and its parent see the same values.
 */
internal class CardContentComposable(
    private val isExpanded: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val player: ExoPlayer,
    private val isFocused: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke() {
        // The shape and colors are rebuilt on every recomposition because they are not remembered.
        val cardShape = RoundedCornerShape(20.dp)
        val cardSurface = Color(4280032286L)
        val cardColors = CardDefaults.cardColors(
            containerColor = cardSurface
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = cardShape,
            colors = cardColors,
        ) {
            AudioTrackList(
                trackState = isExpanded,
                player = player,
                selectedState = isFocused,
            )
        }
    }
}
