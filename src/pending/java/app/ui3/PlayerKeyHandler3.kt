/*
 * Turns remote and keyboard key events into player actions, returning true when an event is
 * consumed. While controls are hidden, releasing center or Enter shows them. Left and right keys
 * build up a pending seek position and apply it to the player on release. While controls are
 * shown, releasing Back hides them and launches SeekStateUpdater, and any other key-down bumps the
 * auto-hide counter. All of this state is shared with the caller through the constructor's state
 * holders.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (KeyEvent) -> Boolean, so an instance can be passed wherever a key-event lambda is
 * expected.
 */
class PlayerKeyHandler3(
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val controlsVisible: MutableState<Boolean>,
    private val autoHideTimeout: MutableState<Int>,
    private val canSeek: State<Boolean>,
    private val seekPosition: MutableState<Float?>,
    private val durationMs: MutableState<Long>,
    private val seekStateHolder: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return handleKeyEvent(keyEvent)
    }

    private fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        val isForwardBackwardKey = keyEvent.key == Key.DirectionRight || keyEvent.key == Key.DirectionLeft
        return when {
            // Branches are tried in order and the first match wins; a center key-down with
            // controls hidden matches nothing here and returns false.
            !controlsVisible.value && (keyEvent.key == Key.DirectionCenter || keyEvent.key == Key.Enter) &&
                keyEvent.type == KeyEventType.KeyUp -> {
                controlsVisible.value = true
                // Incremented rather than set, so every press produces a new value.
                autoHideTimeout.value++
                true
            }

            // While a left/right key is held, move the pending seek position by 10 seconds per key-down,
            // clamped to [0, duration].
            !controlsVisible.value && canSeek.value && isForwardBackwardKey &&
                keyEvent.type == KeyEventType.KeyDown -> {
                // A seek already in progress continues from its pending value; e.g. from 5000 ms,
                // one Left gives max(−5000, 0) = 0.
                val prev = seekPosition.value?.toLong() ?: player.currentPosition
                seekPosition.value = if (keyEvent.key == Key.DirectionRight) {
                    (prev + 10000L).coerceAtMost(durationMs.value).toFloat()
                } else {
                    (prev - 10000L).coerceAtLeast(0L).toFloat()
                }
                true
            }

            // On release, apply the pending seek position and clear it.
            !controlsVisible.value && canSeek.value && isForwardBackwardKey &&
                keyEvent.type == KeyEventType.KeyUp -> {
                // A key-up with no prior key-down finds null here, so no seek happens.
                seekPosition.value?.let { player.seekTo(it.toLong()) }
                seekPosition.value = null
                true
            }

            controlsVisible.value && keyEvent.key == Key.Back -> {
                // The key-down of Back is consumed too, but only the key-up acts.
                if (keyEvent.type == KeyEventType.KeyUp) {
                    controlsVisible.value = false
                    scope.launch(block = SeekStateUpdater(seekStateHolder))
                }
                true
            }

            // Returns false so the key still reaches focused controls after the counter is bumped.
            controlsVisible.value && keyEvent.type == KeyEventType.KeyDown -> {
                autoHideTimeout.value++
                false
            }

            else -> false
        }
    }
}
