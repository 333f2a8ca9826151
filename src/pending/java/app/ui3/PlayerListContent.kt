/*
 * Hands the items, player and click callback to PlaybackUtils.showAudioDialog.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun PlayerListContent(
    items: List<String>,
    player: ExoPlayer?,
    onItemClick: () -> Unit
) {
    PlaybackUtils.showAudioDialog(items, player, onItemClick)
}
