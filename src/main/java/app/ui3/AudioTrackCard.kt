/*
 * Wraps the audio track dialog content in a full-width card with 20dp rounded corners and a fixed
 * dark container color, passing the track list, focus requesters, player and callback straight
 * through.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Full-width rounded card around AudioTrackDialogContent; list becomes the audio tracks, selection
 * becomes the focus requesters, and onSelect becomes the selection callback.
 */
@Composable
fun AudioTrackCard(
    list: List<Pair<Tracks.Group, Int>>,
    selection: List<FocusRequester>,
    player: ExoPlayer,
    onSelect: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))
    ) {
        // AudioTrackDialogContent returns something that takes a ColumnScope; it is invoked at
        // once with the card's own content scope, so its items lay out in the card's column.
        AudioTrackDialogContent(
            audioTracks = list,
            focusRequesters = selection,
            player = player,
            onTrackSelected = onSelect
        )(this)
    }
}
