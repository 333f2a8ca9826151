/*
 * Mirrors player position and duration into Compose state every 500 ms until its coroutine is
 * cancelled.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/**
 * Periodically polls the ExoPlayer for position and duration.
 */
suspend fun PlaybackPositionPoller(
    player: ExoPlayer,
    positionState: MutableState<Long>,
    durationState: MutableState<Long>
) {
    while (true) {
        positionState.value = player.currentPosition.coerceAtLeast(0L)
        // Unknown duration is negative, so it becomes 0.
        durationState.value = player.duration.coerceAtLeast(0L)
        delay(500)
    }
}
