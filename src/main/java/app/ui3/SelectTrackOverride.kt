/*
 * Forces one video track from a track group through an ExoPlayer override and then closes the
 * dialog.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer

internal class SelectTrackOverride(
    private val player: ExoPlayer,

    private val group: Tracks.Group,

    private val trackIndex: Int,

    private val dialogVisible: MutableState<Boolean>
) : () -> Unit  {

    override fun invoke() {
        // Clearing video overrides first leaves only this video override; trackIndex must be a
        // valid index in the group's media track group.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO).addOverride(TrackSelectionOverride(group.mediaTrackGroup, trackIndex)).build()
        dialogVisible.value = false
    }
}
