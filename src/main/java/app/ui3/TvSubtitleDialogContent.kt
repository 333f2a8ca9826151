package app.ui3

import androidx.compose.ui.focus.FocusRequester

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
 * Wraps SubtitleTrackContent in a full-width, rounded, dark card. All arguments, the focus
 * requesters and the track list included, are passed through unchanged.
 */
@Composable fun TvSubtitleDialogContent(subtitleGroups: List<FocusRequester>, subtitlesEnabled: Boolean, rawSubtitleGroups: List<Pair<Tracks.Group, Int>>, player: ExoPlayer, onDismiss: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))) {
        SubtitleTrackContent(subtitleGroups, subtitlesEnabled, rawSubtitleGroups, player, onDismiss)(this)
    }
}
