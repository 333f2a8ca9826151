/*
 * Polls playback once a second and, while a next episode exists, drives an up-next overlay through
 * shownFlag and autoplays from the remaining time. With 20 s to 4 min left, it shows the overlay
 * for about 5 s, hides it, then waits up to about 45 s. In the last 20 s, it keeps the overlay
 * shown. When remaining falls in -5 s..3 s, it starts the next episode with startPlayback and
 * returns.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun EpisodeAutoPlayEffect(
    scope: CoroutineScope,
    shownFlag: MutableState<Boolean>,
    durationMs: MutableState<Long>,
    isPlaying: MutableState<Boolean>,
    positionMs: MutableState<Long>,
    currentEpisode: MutableState<XtreamEpisode?>,
    episodes: MutableState<List<XtreamEpisode>>,
    controlsVisible: MutableState<Boolean>,
    overlayVisible: MutableState<Boolean>,
    playbackScope: CoroutineScope,
    player: ExoPlayer,
    playingState: MutableState<Boolean>,
    skipCount: MutableIntState,
    firstFocus: FocusRequester,
    secondFocus: FocusRequester
) {
    // Reset per episode
    setFlagValue(shownFlag, false)
    val autoplayTriggered = false

    while (true) {
        delay(1000)
        // Skips ticks while the duration is unset (zero or below) or playback is paused.
        if (readDuration(durationMs) <= 0L || !isPlaying.value) {
            continue
        }

        // Negative once position passes duration: for example, duration 600000 and position 603000
        // give -3000, which still autoplays.
        val remaining = durationMs.value - readPosition(positionMs)

        val nextEp = nextEpisode(episodes, currentEpisode.value) ?: continue

        // 1. Autoplay the next episode around the end of the current one
        if (!autoplayTriggered && remaining in -5_000L..3_000L) {
            setControlsVisible(controlsVisible, true)
            setSelectedValue(overlayVisible, true)

            startPlayback(playbackScope, player, playingState, currentEpisode, isPlaying, nextEp)
            skipCount.intValue = skipCount.intValue + 1
            return // Stop loop after trigger
        }

        // Values 1..3000 are taken by the autoplay branch first, so this branch acts on
        // 3001..20000.
        if (remaining in 1L..20_000L && !shownFlag.value) {
            // 2. Show overlay in the last 20 seconds
            shownFlag.value = true
            delay(100)
            // runCatching discards the exception requestFocus throws when the requester is not
            // attached yet.
            runCatching { firstFocus.requestFocus() }
        } else if (remaining in 20_001L..240_000L && !shownFlag.value) {
            // 3. Show overlay briefly earlier, then hide it again while more than 20 seconds remain
            shownFlag.value = true
            delay(100)
            runCatching { firstFocus.requestFocus() }
            delay(4900)
            if (readDuration(durationMs) - readPosition(positionMs) > 20_000L) {
                setFlagValue(shownFlag, false)
                delay(100)
                runCatching { secondFocus.requestFocus() }
                var waitedMs = 0L
                // Ends early once 20 s or less remain. For example, starting at 200000 ms left,
                // the overlay can reappear near 150000 ms.
                while (waitedMs < 44_900L) {
                    delay(1000)
                    waitedMs += 1000
                    if (readDuration(durationMs) - readPosition(positionMs) <= 20_000L) {
                        break
                    }
                }
            }
        }
    }
}
