/*
 * Supplies a DisposableEffect body that connects an ExoPlayer to Compose state and to a lifecycle.
 * Each time the effect starts, it attaches a PlayerListener that receives the UI states, resume
 * position and titles. It also registers a PlayerObserver with the owner's lifecycle. The returned
 * PlayerDisposer receives the player, the owner and the same listener and observer instances
 * created here.
 */
package app.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

/**
 * Because it implements the function type, an instance can be passed directly where
 * DisposableEffect expects its effect lambda.
 */
private class PlayerLifecycleEffect2(
    private val player: ExoPlayer,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val isPlaying: MutableState<Boolean>,
    private val isBuffering: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val streamUrl: MutableState<String?>,
    private val position: MutableState<Long>,
    private val duration: MutableState<Long>,
    private val resumePosition: Long?,
    private val title: MutableState<String?>,
    private val subtitle: MutableState<String?>,
    private val isReady: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new listener is built on every invoke, bound to the state holders passed into this
        // class.
        val listener = PlayerListener(
            player, isPlaying, isBuffering, errorMessage, isLoading,
            streamUrl, position, duration, resumePosition, title, subtitle, isReady
        )
        player.addListener(listener)

        val eventsObserver = PlayerObserver(player)
        lifecycleOwner.lifecycle.addObserver(eventsObserver)

        return PlayerDisposer(lifecycleOwner, eventsObserver, player, listener)
    }
}
