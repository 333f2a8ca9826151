/*
 * Stops the player, clears the request body state and runs networkHelper, but only while isPlaying
 * is true.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal fun stopPlayer(
    player: ExoPlayer,
    networkHelper: () -> Unit,
    isPlaying: MutableState<Boolean>,
    requestBodyState: MutableState<Any?>,
) {
    val wasPlaying = isPlaying.value
    if (wasPlaying) {
        player.stop()
        requestBodyState.value = null
        networkHelper()
    }
}
