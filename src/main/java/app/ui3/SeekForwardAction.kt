/*
 * Seeks the player ten seconds past the position held in positionState, clamped to durationState,
 * and then increments seekCountState. Both mode branches do the same steps.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class SeekForwardAction (
    private val player: ExoPlayer,
    private val positionState: MutableState<Number>,
    private val durationState: MutableState<Long>,
    private val seekCountState: MutableState<Int>,
    private val mode: Int
) : ComposeAction {
    override fun invoke() {
        when (mode) {
            0 -> {
                // positionState holds a Number, so it is converted to Long first; position 95000
                // with duration 100000 seeks to 100000 rather than 105000.
                val position = positionState.value.toLong()
                val target = position + 10000
                val duration = durationState.value
                // Skip ahead ten seconds without passing the end
                player.seekTo(if (target > duration) duration else target)
                val seekCount = seekCountState.value
                // The count goes up even when the seek is clamped at the end.
                seekCountState.value = seekCount + 1
            }
            else -> {
                val position = positionState.value.toLong()
                val target = position + 10000
                val duration = durationState.value
                player.seekTo(if (target > duration) duration else target)
                seekCountState.value = seekCountState.value + 1
            }
        }
    }
}
