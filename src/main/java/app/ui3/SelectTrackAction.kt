/*
 * Click action that makes the player use one chosen track of track type 3, then clears a
 * visibility flag.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class SelectTrackAction(private val player: ExoPlayer, private val group: Tracks.Group, private val trackIndex: Int, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Re-enables type 3 and drops its earlier overrides, so only the new group and index
        // selection applies.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(3, false).clearOverridesOfType(3)
            .addOverride(TrackSelectionOverride(group.mediaTrackGroup, trackIndex)).build()
        state.value = false
    }
}
