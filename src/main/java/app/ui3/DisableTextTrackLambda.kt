/*
 * Click handler that turns off the player's text tracks and then calls onDismiss. The Offset
 * argument is ignored.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Lambda

class DisableTextTrackLambda(
    private val player: ExoPlayer,
    private val onDismiss: () -> Unit
) : Lambda<Unit>(1), Function1<Offset, Unit> {

    override fun invoke(offset: Offset) {
        // Text overrides are cleared first, so no explicitly chosen subtitle track is left in the
        // rebuilt parameters.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()
        onDismiss.invoke()
    }
}
