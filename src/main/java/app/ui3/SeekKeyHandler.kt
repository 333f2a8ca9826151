package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch

/** onKeyEvent de la barra de seek: preview con avance de ±20s.
 *  - →/← (KeyDown) mueve la posición previa (mín 0, máx duración)
 *  - →/← (KeyUp) aplica el seek, limpia la posición previa y actualiza seekVisible
 *  - ↑ (KeyUp) lanza la petición de foco a focusRequester */
class SeekKeyHandler(
    val scope: kotlinx.coroutines.CoroutineScope,
    val player: ExoPlayer,
    val focusRequester: FocusRequester,
    val seekPosition: MutableState<Float?>,
    val durationMs: MutableState<Long>,
    val seekVisible: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean {
        var consumed = false
        val isLeftRight = p1.key == Key.DirectionRight || p1.key == Key.DirectionLeft
        if (p1.key == Key.DirectionUp && p1.type == KeyEventType.KeyUp) {
            consumed = true
            scope.launch { focusRequester.requestFocus() }
        } else if (isLeftRight && p1.type == KeyEventType.KeyDown) {
            consumed = true
            // While a preview is pending, each KeyDown (held-key repeats included) steps from the
            // preview, not the player. From 10 s, two Right presses give 50 s.
            val current = seekPosition.value?.toLong() ?: player.currentPosition
            seekPosition.value = if (p1.key == Key.DirectionRight)
                // Capped at durationMs. On a 100 s duration, Right from 90 s gives 100 s, not 110
                // s.
                minOf(current + 20_000L, durationMs.value).toFloat()
            else
                maxOf(current - 20_000L, 0L).toFloat()
        } else if (isLeftRight && p1.type == KeyEventType.KeyUp) {
            consumed = true
            // Seeks once per release, however many steps were taken. Clearing the preview makes
            // the next press start from the player position.
            seekPosition.value?.let { player.seekTo(it.toLong()) }
            seekPosition.value = null
            seekVisible.value = seekVisible.value + 1
        }
        // Other keys and event types return false.
        return consumed
    }
}
