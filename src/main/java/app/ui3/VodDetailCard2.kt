/*
 * Puts TrackListContent on a dark Material 3 card. The state named positionMs holds a Boolean, and
 * the one named durationMs holds pairs of Tracks.Group and Int. Both are passed on as
 * MutableState, so TrackListContent can read and write them.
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
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Full-width card with 20 dp corners; the arguments go to TrackListContent unchanged.
 */
@Composable
fun VodDetailCard2(
    isPlaying: Boolean,
    player: ExoPlayer,
    positionMs: MutableState<Boolean>,
    durationMs: MutableState<List<Pair<Tracks.Group, Int>>>,
) {
    val shape = RoundedCornerShape(20.dp)
    // Only the container colour is overridden, an opaque dark grey with alpha FF. The other card
    // colours keep their CardDefaults values.
    val cardColors = CardDefaults.cardColors(
        containerColor = Color(0xFF1C1C1E),
    )
    // The content lambda runs in the Card's ColumnScope, so TrackListContent's children stack
    // vertically inside the card.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = cardColors,
        content = { TrackListContent(isPlaying, player, positionMs, durationMs) },
    )
}
