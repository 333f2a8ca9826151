/*
 * Handles key events for one subtitle track row: releasing Enter or the D-pad center key selects
 * the stored track through SubtitleTrackContent.selectTrack.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class EnterKeyHandler8(private val player: ExoPlayer, private val group: Tracks.Group, private val trackIndex: Int, private val onSelect: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        if (it.key == Key.Enter || it.key == Key.DirectionCenter) {
            // Acting only on KeyUp selects once per press; the matching KeyDown and all other keys
            // return false and pass on.
            if (it.type == KeyEventType.KeyUp) {
                SubtitleTrackContent.selectTrack(player, group, trackIndex, onSelect)
                return true
            }
        }
        return false
    }
}
