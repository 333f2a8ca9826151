/*
 * Keeps two Compose states in step with the player's position and duration.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class PlaybackPositionPoller2(
    private val player: ExoPlayer,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
) : SuspendCallback {
    // Publishes the player's position and duration every 500 ms until cancelled
    override suspend fun run() {
        while (true) {
            positionState.value = player.currentPosition.coerceAtLeast(0L)
            // ExoPlayer reports an unknown duration as a negative value, which is shown as 0.
            durationState.value = player.duration.takeIf { it >= 0 } ?: 0L
            // Cancelling the coroutine ends the loop at this suspension point.
            delay(500)
        }
    }
}
