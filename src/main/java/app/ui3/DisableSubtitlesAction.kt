/*
 * Turns off subtitle tracks on the player and closes the menu.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

internal class DisableSubtitlesAction(
    private val player: ExoPlayer,

    private val menuVisible: MutableState<Boolean>
) : () -> Unit  {

    override fun invoke() {
        // Clears text-track overrides before disabling the text type, so no earlier subtitle
        // override stays in the parameters.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        menuVisible.value = false
    }
}
