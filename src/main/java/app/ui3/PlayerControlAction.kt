/*
 * Runs one fixed ExoPlayer command, chosen by an action code, against a single shared
 * MutableState. What that state holds depends on the code: a Boolean playing flag for codes 1 and
 * 6, a pending Float seek position for 2 and 7, and a flag that is reset after stop for the rest.
 * Codes 0, 3, 5 and any unknown code stop the player and set false, while code 4 stops it and sets
 * null.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

@Suppress("UNCHECKED_CAST")
internal class PlayerControlAction(
    state: MutableState<*>,

    private val player: ExoPlayer,

    private val action: Int
) : () -> Unit {

    /**
     * This cast is unchecked, so a wrong value type only shows up when invoke casts state.value.
     */
    private val state = state as MutableState<Any?>

    /**
     * Only reorders the arguments.
     */
    constructor(player: ExoPlayer, state: MutableState<*>, action: Int) : this(state, player, action)

    override fun invoke() {
        when (action) {
            0 -> {
                player.stop()
                state.value = false
            }

            1 -> {
                // A true value pauses and a false value plays; the cast throws if the value is not
                // a Boolean.
                if (state.value as Boolean) player.pause() else player.play()
            }

            2 -> {
                val position = state.value as Float?
                if (position != null) {
                    // The Float is truncated, so 12345.9 seeks to 12345; the state is then cleared
                    // whether or not a seek happened.
                    player.seekTo(position.toLong())
                }
                state.value = null
            }

            3 -> {
                player.stop()
                state.value = false
            }

            4 -> {
                player.stop()
                state.value = null
            }

            5 -> {
                player.stop()
                state.value = false
            }

            6 -> {
                if (state.value as Boolean) player.pause() else player.play()
            }

            7 -> {
                val position = state.value as Float?
                if (position != null) {
                    player.seekTo(position.toLong())
                }
                state.value = null
            }

            else -> {
                player.stop()
                state.value = false
            }
        }
    }
}
