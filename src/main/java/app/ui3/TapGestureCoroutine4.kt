/*
 * Listens for taps on the pointer scope and handles each one with a TrackSelectionClick built from
 * the player, track group, index and callback.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

suspend fun tapGestureCoroutine4(
    player: ExoPlayer,
    group: Tracks.Group,
    trackIndex: Int,
    onTapAction: () -> Unit,
    pointerScope: PointerInputScope
) {
    // detectTapGestures suspends until the pointer input is cancelled.
    pointerScope.detectTapGestures(
        onTap = TrackSelectionClick(player, group, trackIndex, onTapAction)
    )
}
