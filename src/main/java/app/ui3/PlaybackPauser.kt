/*
 * Pauses in timed steps: sets playing, waits 400 ms, pauses the player and hides visible, then
 * clears playing 60 ms later.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

class PlaybackPauser(
    private val player: ExoPlayer,
    private val playing: MutableState<Boolean>,
    private val visible: MutableState<Boolean>
) {
    suspend fun run() {
        playing.value = true
        delay(400L)
        player.pause()
        visible.value = false
        delay(60L)
        playing.value = false
    }
}
