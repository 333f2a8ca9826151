/*
 * Produces the body of a Compose DisposableEffect that binds playback state to an ExoPlayer. Each
 * time the effect runs, it builds a new PlayerEventListener from the given states, the catalog
 * item and the context, and registers it on the player. The effect's result is a PlayerDisposable
 * built from the player and only some of the same states, so any cleanup when the effect leaves
 * composition or restarts is up to that class.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

fun playerListenerEffect(
    player: ExoPlayer,
    isPlayingState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    positionState: State<String>,
    durationState: State<String>,
    context: Context,
    item: CatalogItem,
    playerBufferDuration: State<String?>,
    mobileBufferPercent: State<Double?>,
    batteryStartPercent: State<Long>,
    batterySessionStartMs: MutableState<Boolean>,
    playedState: MutableState<Int>,
    pausedState: MutableState<List<Pair<Tracks.Group, Int>>>,
    endedState: MutableState<List<Pair<Tracks.Group, Int>>>,
): DisposableEffectScope.() -> DisposableEffectResult = {
                    val listener = PlayerEventListener(
player,
isPlayingState,
errorState,
positionState,
durationState,
context,
item,
playerBufferDuration,
mobileBufferPercent,
batteryStartPercent,
batterySessionStartMs,
playedState,
pausedState,
endedState,
)
player.addListener(listener)

                    PlayerDisposable(
                    player,
                    positionState,
                    durationState,
                    context,
                    item,
                    playerBufferDuration,
                    mobileBufferPercent,
                    batteryStartPercent,
                    )
                }
