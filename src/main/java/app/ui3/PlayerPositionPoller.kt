/*
 * Polls an ExoPlayer every 500 ms and copies its playback position and duration into Compose
 * states for the UI. The loop never exits by itself. It stops only when the calling coroutine is
 * cancelled, which the delay call observes.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerPositionPoller(
    private val player: ExoPlayer,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val currentPosition = player.currentPosition
            // The player can report negative values, for example while the duration is unknown, so
            // both readings are clamped to zero.
            positionState.value = if (currentPosition < 0L) 0L else currentPosition
            val totalDuration = player.duration
            durationState.value = if (totalDuration < 0L) 0L else totalDuration
            delay(500L)
        }
    }
}
