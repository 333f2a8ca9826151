/*
 * DisposableEffect body that ties an ExoPlayer to Compose state and to a lifecycle owner. On entry
 * it builds a PlayerStateListener from the player and all the state holders and registers it on
 * the player. It then adds a PlayerLifecycleObserver for the player to the owner's lifecycle. The
 * returned PlayerDisposable receives the owner, observer, player and listener, which are the
 * objects both registrations were made with.
 */
package app.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerLifecycleEffect(
    private val player: ExoPlayer,
    private val owner: LifecycleOwner,
    private val playingState: MutableState<Boolean>,
    private val bufferingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
    private val speedState: MutableState<Float>,
    private val volumeState: MutableState<Float>,
    private val muteState: MutableState<Boolean>,
    private val repeatState: MutableState<Int>,
    private val shuffleState: MutableState<Boolean>,
    private val currentItemState: MutableState<Int>,
    private val queueState: MutableState<List<String>>,
    private val trackState: MutableState<List<PlayerIptvTracks>>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlayerStateListener(player, playingState, bufferingState, errorState, positionState, durationState, speedState, volumeState, muteState, repeatState, shuffleState, currentItemState, queueState, trackState)
        // Registration happens inside the effect, so each run pairs its own listener and observer
        // with the disposable returned below.
        player.addListener(listener)
        val observer = PlayerLifecycleObserver(player, 0)
        owner.lifecycle.addObserver(observer)
        return PlayerDisposable(owner, observer, player, listener, 0)
    }
}
