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
 * Wraps SubtitleTrackContent in a full-width, rounded, dark card. All arguments, including both
 * group lists, are passed through unchanged.
 */
@Composable fun TvSubtitleDialogContent(subtitleGroups: List<Tracks.Group>, subtitlesEnabled: Boolean, rawSubtitleGroups: List<Tracks.Group>, player: ExoPlayer, onDismiss: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))) {
        SubtitleTrackContent(subtitleGroups, subtitlesEnabled, rawSubtitleGroups, player, onDismiss)
    }
}
