/*
 * Listens for taps on the element and calls DisableTextTrackLambda with the player and callback on
 * each one.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

suspend fun PointerInputScope.TapGestureCoroutine3(player: ExoPlayer, onTap: () -> Unit) {
    detectTapGestures {
        DisableTextTrackLambda(player, onTap)
    }
}
