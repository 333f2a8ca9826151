/*
 * Acts as a click handler that forces one track of the chosen group through a
 * TrackSelectionOverride and then closes the dialog. It first clears every override of type 2,
 * video, so only the new choice applies.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class TrackOverrideSetter(
    private val player: ExoPlayer,
    private val group: Tracks.Group,
    private val trackIndex: Int,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val params = this.player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(2)
            .addOverride(TrackSelectionOverride(this.group.mediaTrackGroup, this.trackIndex))
            .build()
        this.player.trackSelectionParameters = params
        this.showDialog.value = false
    }
}
