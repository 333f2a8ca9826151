/*
 * Serves several player controls with one class. The value of action chooses what happens to the
 * ExoPlayer and the two untyped states. Each state's type depends on the action (Boolean, Number,
 * Float or Int), and the casts rely on the caller passing matching values. Many actions finish by
 * adding one to targetState, used as a counter. The secondary constructor only takes the player
 * and positionState in swapped order.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PlayerControlAction2(
    val player: ExoPlayer,
    val positionState: MutableState<Any?>,
    val targetState: MutableState<Any?>,
    val action: Int,
) : () -> Unit {
    constructor(
        positionState: MutableState<Any?>,
        player: ExoPlayer,
        targetState: MutableState<Any?>,
        action: Int,
    ) : this(player, positionState, targetState, action)

    override fun invoke() {
        when (this.action) {
            // Clears the flag in positionState, then resumes only if targetState holds true;
            // action 6 does the same.
            0 -> {
                this.positionState.value = false
                if (this.targetState.value as Boolean) {
                    this.player.play()
                }
            }
            1 -> {
                // Rewinds 10 seconds, clamped at zero: position 25000 seeks to 15000, position
                // 4000 seeks to 0.
                val position = (this.positionState.value as Number).toLong() - 10000
                val seekPos = if (position >= 0) position else 0L
                this.player.seekTo(seekPos)
                val progress = (this.targetState.value as Int)
                this.targetState.value = progress + 1
            }
            2 -> {
                // A true flag leads to pause and false to play; the player state itself is not
                // read.
                if ((this.positionState.value as Boolean)) {
                    this.player.pause()
                } else {
                    this.player.play()
                }
                val progress = (this.targetState.value as Int)
                this.targetState.value = progress + 1
            }
            3 -> {
                // Seeks to a pending Float position, if any, and then clears it so a repeated call
                // does not seek again; the else branch does the same.
                val pos = this.positionState.value as Float?
                if (pos != null) {
                    this.player.seekTo(pos.toLong())
                }
                this.positionState.value = null
                val progress = (this.targetState.value as Int)
                this.targetState.value = progress + 1
            }
            4 -> {
                // Stops playback, clears positionState and sets targetState to false.
                this.player.stop()
                this.positionState.value = null
                this.targetState.value = false
            }
            5 -> {
                // Sets the flag to false and targetState to null before stopping, the reverse
                // order of action 4.
                this.positionState.value = false
                this.targetState.value = null
                this.player.stop()
            }
            6 -> {
                this.positionState.value = false
                if (this.targetState.value as Boolean) {
                    this.player.play()
                }
            }
            7 -> {
                val pos = (this.positionState.value as Number).toLong()
                // Same 10-second clamped rewind as action 1, but it reads the counter as any
                // Number.
                val seekPos = if (pos - 10000 >= 0) pos - 10000 else 0L
                this.player.seekTo(seekPos)
                this.targetState.value = (this.targetState.value as Number).toInt() + 1
            }
            8 -> {
                if ((this.positionState.value as Boolean)) {
                    this.player.pause()
                } else {
                    this.player.play()
                }
                val index = (this.targetState.value as Int)
                this.targetState.value = index + 1
            }
            else -> {
                val pos = this.positionState.value as Float?
                if (pos != null) {
                    this.player.seekTo(pos.toLong())
                }
                this.positionState.value = null
                val index = (this.targetState.value as Int)
                this.targetState.value = index + 1
            }
        }
    }
}
