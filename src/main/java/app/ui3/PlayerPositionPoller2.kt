/*
 * Copies the player's position and duration into Compose state every 500 ms. It never returns
 * normally and ends only when the calling coroutine is cancelled at delay.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/**
 * Actualiza posición/duración cada 500 ms.
 */
internal suspend fun PlayerPositionPoller2(
    player: ExoPlayer,
    positionMs: MutableState<Long>,
    durationMs: MutableState<Long>,
) {
    while (true) {
        val pos = player.currentPosition.coerceAtLeast(0L)
        // An unknown duration comes back as a negative constant, and coerceAtLeast turns that, or
        // any negative position, into 0.
        val dur = player.duration.coerceAtLeast(0L)
        positionMs.value = pos
        durationMs.value = dur
        delay(500L)
    }
}
