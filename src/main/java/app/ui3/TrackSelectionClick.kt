package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/** Lambda de toque (Offset) sobre un track: delega en SubtitleTrackContent.selectTrack. */
class TrackSelectionClick(
    val player: ExoPlayer,
    val group: Tracks.Group,
    val index: Int,
    val onClick: () -> Unit,
) : (Offset) -> Unit {
    /**
     * The tap position is ignored. Only player, group and index decide the selection.
     */
    override fun invoke(p1: Offset) {
        SubtitleTrackContent.selectTrack(player, group, index, onClick)
    }
}
