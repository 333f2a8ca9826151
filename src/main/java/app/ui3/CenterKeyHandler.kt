/*
 * Handles the Enter or D-pad center key for a player screen. On key release it disables the
 * player's text tracks, runs the given callback and reports the event as consumed.
 */
package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

class CenterKeyHandler(
    private val player: ExoPlayer,
    private val onCenterPressed: () -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(ev: KeyEvent): Boolean {
        val isCenter = ev.key == Key.Enter || ev.key == Key.DirectionCenter

        // Only the KeyUp of a center key is handled. The matching KeyDown and every other key
        // return false, so other handlers still receive them.
        if (!isCenter || ev.type != KeyEventType.KeyUp) return false

        // Turns subtitles off before running the callback
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()

        // The callback runs after the new track parameters have been assigned, so it sees
        // subtitles already disabled.
        onCenterPressed()
        return true
    }
}
