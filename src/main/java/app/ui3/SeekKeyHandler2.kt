/*
 * Turns D-pad key events into a pending seek target held in seekAccum and applies it when the key
 * is released. Key-down events only move the target, clamped between 0 and the duration. The
 * release performs a single seekTo, clears the target and increments seekKeyActive. Events it does
 * not handle return false so they keep propagating.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Estrategia: DPAD al alcance rapido de 20s por tecla. RIGHT = +20s, LEFT = -20s.
 * Mientras se mantiene presionada se va acumulando. Al soltar (KeyUp) se hace el seek real.
 * Arriba devuelve el foco al boton play.
 */
class SeekKeyHandler2(
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val playFocusRequester: FocusRequester,
    private val seekAccum: MutableState<Float?>,
    private val playerDurationMs: MutableState<Number>,
    private val seekKeyActive: MutableState<Number>,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        val type = event.type
        val isHoriz = key == Key.DirectionRight || key == Key.DirectionLeft

        if (key == Key.DirectionUp && type == KeyEventType.KeyUp) {
            scope.launch { playFocusRequester.requestFocus() }
            return true
        }

        if (isHoriz && type == KeyEventType.KeyDown) {
            // Repeated key-down events while the key is held start from the accumulated target,
            // not the player position, so each repeat adds another step.
            val base = seekAccum.value?.toLong() ?: player.currentPosition
            val deltaMs = 20_000L
            // Example: at 50000 ms of a 60000 ms duration, Right gives 60000 after clamping and
            // Left gives 30000.
            val next = if (key == Key.DirectionRight) {
                (base + deltaMs).coerceAtMost(playerDurationMs.value.toLong())
            } else {
                (base - deltaMs).coerceAtLeast(0L)
            }
            // The target is a Float, which holds whole milliseconds exactly only up to 16,777,216
            // ms.
            seekAccum.value = next.toFloat()
            return true
        }

        if (isHoriz && type == KeyEventType.KeyUp) {
            seekAccum.value?.let { player.seekTo(it.toLong()) }
            seekAccum.value = null
            // This is incremented on every horizontal release, even when no target was pending.
            seekKeyActive.value = seekKeyActive.value.toInt() + 1
            return true
        }
        return false
    }
}
