/*
 * The click action for a track-choice dialog. It replaces any overrides of track type 1 with one
 * that forces the given track of this group, then closes the dialog.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

internal class TrackOverrideAction(
    private val player: ExoPlayer,
    private val trackGroup: Tracks.Group,
    private val trackIndex: Int,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Building on the player's current parameters keeps every other setting. Clearing first
        // leaves a single override of that type.
        this.player.setTrackSelectionParameters(
            this.player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(1).addOverride(
                TrackSelectionOverride(this.trackGroup.getMediaTrackGroup(), this.trackIndex)
            ).build(),
        )
        this.showDialog.value = false
    }
}
