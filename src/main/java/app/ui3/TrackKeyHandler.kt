/*
 * Handles keys for one entry in a video-track menu. On key-up of Enter or the D-pad centre, it
 * makes the player use trackIndex of trackGroup as its only video override, then hides the menu.
 * It returns true only for that event. Because it implements (KeyEvent) -> Boolean, it can be
 * passed wherever a key callback is expected.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

internal class TrackKeyHandler(
    private val player: ExoPlayer,
    private val trackGroup: Tracks.Group,
    private val trackIndex: Int,
    private val menuVisibleState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-down events fall through and return false.
        if (event.type == KeyEventType.KeyUp) {
            when {
                event.key == Key.Enter ||
                    event.key == Key.DirectionCenter -> {
                    // Existing video overrides are cleared first, so just one remains. Because the
                    // change is built on the current parameters, other settings stay.
                    player.trackSelectionParameters = player.trackSelectionParameters
                        .buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                        .addOverride(
                            TrackSelectionOverride(
                                trackGroup.mediaTrackGroup,
                                trackIndex,
                            ),
                        )
                        .build()
                    menuVisibleState.value = false
                    return true
                }
            }
        }
        return false
    }
}
