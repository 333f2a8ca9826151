/*
 * Turns a tap into a track selection: the Offset is ignored, and every call forwards player,
 * group, trackIndex and callback to AudioTrackDialogContent.TrackSelectionTapHandler.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

// Aplica la seleccion de la pista indicada al pulsar.
class TrackOffsetHandler(
    private val player: ExoPlayer,
    private val group: Tracks.Group,
    private val trackIndex: Int,
    private val callback: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) { AudioTrackDialogContent.TrackSelectionTapHandler(player, group, trackIndex, callback) }
}
