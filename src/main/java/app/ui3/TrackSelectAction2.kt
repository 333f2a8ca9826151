/*
 * Click action that switches the player's audio to one track of a given group, then closes the
 * audio menu.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class TrackSelectAction2(
    private val player: ExoPlayer,
    private val group: Tracks.Group,
    private val i: Int,
    private val showAudioMenu: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Clearing all audio overrides first leaves this choice as the only one. addOverride then
        // forces track i of the group's TrackGroup, and the rebuilt parameters replace the old
        // ones.
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
            .addOverride(TrackSelectionOverride(group.mediaTrackGroup, i))
            .build()
        showAudioMenu.value = false
    }
}
