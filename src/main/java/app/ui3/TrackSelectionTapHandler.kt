/*
 * Listens for taps on a track element and routes each tap to a TrackOffsetHandler built from the
 * player, the track group, its index and the onTap callback. detectTapGestures suspends until its
 * coroutine is cancelled.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

class TrackSelectionTapHandler(
    private val player: ExoPlayer,
    private val trackGroup: Tracks.Group,
    private val trackIndex: Int,
    private val onTap: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = TrackOffsetHandler(player, trackGroup, trackIndex, onTap)
        )
    }
}
