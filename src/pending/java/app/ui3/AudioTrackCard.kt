package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Full-width rounded card around AudioTrackDialogContent; list becomes the audio groups, selection
 * becomes the overrides, and onSelect becomes the dismiss callback.
 */
@Composable
fun AudioTrackCard(
    list: List<Tracks.Group>,
    selection: List<Tracks.Group>,
    player: ExoPlayer,
    onSelect: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))
    ) {
        AudioTrackDialogContent(
            audioTrackGroups = list,
            trackSelectorOverrides = selection,
            player = player,
            onDismissRequest = onSelect
        )
    }
}
