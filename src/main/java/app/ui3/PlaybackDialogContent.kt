package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/** Audio track dialog of the live player, over the audio groups the player reported. */
@Composable
fun PlaybackDialogContent(trackListState: MutableState<List<Any>>, player: ExoPlayer, visibleState: MutableState<Boolean>) {
    val tracks = trackListState.value.filterIsInstance<Tracks.Group>().flatMap { group -> (0 until group.length).map { group to it } }
    val requesters = remember(tracks.size) { List(tracks.size) { FocusRequester() } }
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))) {
        Column {
            AudioTrackDialogContent(tracks, requesters, player) { visibleState.value = false }(this)
        }
    }
}
