package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

/**
 * Adds a PlayerEventListener to the player and returns a PlayerDisposable as the effect result.
 * The listener gets the playing, error, played, paused and ended states and the battery start time
 * to write. The disposable gets only the player, item, position, duration, buffer and
 * battery-start inputs.
 */
fun playerListenerEffect(
    player: ExoPlayer,
    isPlayingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    positionState: State<Long>,
    durationState: State<Long>,
    context: Context,
    item: CatalogItem,
    playerBufferDuration: State<Int>,
    mobileBufferPercent: State<Int>,
    batteryStartPercent: State<Int>,
    batterySessionStartMs: MutableState<Long>,
    playedState: MutableState<Boolean>,
    pausedState: MutableState<Boolean>,
    endedState: MutableState<Boolean>,
): DisposableEffectScope.() -> DisposableEffectResult = {
                    val listener = PlayerEventListener(
player = player,
isPlayingState = isPlayingState,
errorState = errorState,
positionState = positionState,
durationState = durationState,
context = context,
item = item,
playerBufferDuration = playerBufferDuration,
mobileBufferPercent = mobileBufferPercent,
batteryStartPercent = batteryStartPercent,
batterySessionStartMs = batterySessionStartMs,
playedState = playedState,
pausedState = pausedState,
endedState = endedState,
)
player.addListener(listener)

                    PlayerDisposable(
                    player = player,
                    positionState = positionState,
                    durationState = durationState,
                    context = context,
                    item = item,
                    playerBufferDuration = playerBufferDuration,
                    mobileBufferPercent = mobileBufferPercent,
                    batteryStartPercent = batteryStartPercent,
                    )
                }
