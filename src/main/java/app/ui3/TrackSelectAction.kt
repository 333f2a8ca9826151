/*
 * Applies a chosen text track to the player and then clears a flag.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer

class TrackSelectAction(
    private val player: ExoPlayer,
    private val trackGroup: Tracks.Group,
    private val trackIndex: Int,
    private val selectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Turns text tracks back on and removes any earlier text overrides, so only this group and
        // index stay forced.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .addOverride(TrackSelectionOverride(trackGroup.mediaTrackGroup, trackIndex))
            .build()
        // The flag is cleared only after the new selection parameters have been set.
        selectedState.value = false
    }
}
