/*
 * Turns subtitles off by rebuilding the player's track selection parameters without any text
 * overrides and with text tracks disabled, then marks trackState false.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

class DisableTextTrackAction(
    private val player: ExoPlayer,
    private val trackState: MutableState<Boolean?>,
) : Function0<Unit> {
    override fun invoke() {
        // Clear all text track overrides and disable text tracks.
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()
        // This is set only after the new parameters are assigned, so anyone observing the state
        // sees false once subtitles are already off.
        trackState.value = false
    }
}
