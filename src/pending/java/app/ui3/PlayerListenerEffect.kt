/*
 * Disposable effect that attaches a TrackSelectionListener to the ExoPlayer while the effect is
 * active. The listener writes playback, position, error, loading and readiness state. On dispose,
 * cleanup runs before the listener is detached.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

class PlayerListenerEffect(
    private val player: ExoPlayer,
    private val playbackState: MutableState<Int>,
    private val positionState: MutableState<Long>,
    private val durationState: State<Long>,
    private val context: Context,
    private val item: CatalogItem,
    private val currentPosition: State<Long>,
    private val totalDuration: State<Long>,
    private val bufferedPosition: State<Long>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(drawerState: DisposableEffectScope): DisposableEffectResult {
        val exoPlayer = player
        val listener = TrackSelectionListener(exoPlayer, playbackState, positionState, durationState, context, item, currentPosition, totalDuration, bufferedPosition, errorState, loadingState, readyState)
        // The listener is attached when the effect starts, before the exit helper is built.
        exoPlayer.addListener(listener)
        // The exit side gets the player, item and the position, duration and buffered states, and
        // the listener instance added above is removed alongside it.
        val exitEffect = PlayerDisposableEffect(exoPlayer, durationState, context, item, currentPosition, totalDuration, bufferedPosition)
        // Order matters on dispose: the listener stays attached while exitEffect.dispose runs and
        // is removed only after it.
        return drawerState.onDispose {
            exitEffect.dispose()
            exoPlayer.removeListener(listener)
        }
    }
}
