/*
 * Sets the loading flag, waits 400 ms, pauses the player and hides the overlay, then clears
 * loading 60 ms later.
 */
package app.ui3

internal suspend fun pausePlayerEffect(
    player: androidx.media3.exoplayer.ExoPlayer,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    overlayState: androidx.compose.runtime.MutableState<Boolean>,
    ) {
    loadingState.value = true
    kotlinx.coroutines.delay(400)
    player.pause()
    overlayState.value = false
    kotlinx.coroutines.delay(60)
    loadingState.value = false
}
