/*
 * Stops the player only while the playing flag is true, then clears the current item state and
 * notifies the caller through onStop.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class StopPlayerEffect(
        private val player: ExoPlayer,
        private val onStop: () -> Unit,
        private val isPlaying: MutableState<Boolean>,
        private val itemState: MutableState<Any?>
) {

    suspend operator fun invoke() {
        if (isPlaying.value) {
            player.stop()
            itemState.value = null
            onStop()
        }
    }
}
