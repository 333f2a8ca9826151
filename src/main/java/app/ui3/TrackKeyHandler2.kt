/*
 * Handles keys for one track entry: Enter or D-pad center passes the player, the track group, the
 * index and the press callback to TrackSelectionTapHandler.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class TrackKeyHandler2(private val player: ExoPlayer, private val group: Tracks.Group, private val index: Int, private val onPress: () -> Unit) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only the key-up event acts, so one press triggers once. Returning true consumes the
        // event, and any other key returns false so the event keeps propagating.
        if ((keyEvent.key == Key.Enter || keyEvent.key == Key.DirectionCenter) && keyEvent.type == KeyEventType.KeyUp) {
            AudioTrackDialogContent.TrackSelectionTapHandler(this.player, this.group, this.index, this.onPress)
            return true
        }
        return false
    }
}
