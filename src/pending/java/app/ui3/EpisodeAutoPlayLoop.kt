package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Autoplay loop, polled once a second while playing and a next episode exists.
 * Flow, by remaining = `positionMs` - `startPosition`:
 *   - -5 s..3 s: switch to the next episode and stop.
 *   - 1 ms..20 s: show the prompt.
 *   - 20 s..4 min: show the prompt for 5 s; if more than 20 s still remain, hide it and wait up to
 *     45 s, or until 20 s or less remain.
 */
private suspend fun episodeAutoPlayLoop(
    visible: MutableState<Boolean>,
    positionMs: MutableState<Long>,
    playing: MutableState<Boolean>,
    startPosition: MutableState<Long>,
    episodeState: MutableState<XtreamEpisode?>,
    episodes: MutableState<List<XtreamEpisode>>,
    scope: CoroutineScope,
    player: ExoPlayer,
    promptShown: MutableState<Boolean>,
    autoPlayed: MutableState<Boolean>
) {
    var autoCycles = 0
    visible.value = false
    while (true) {
        delay(1000)
        // A zero or negative position skips this cycle.
        if (positionMs.value <= 0) { continue }
        if (!playing.value) continue
        val remaining = positionMs.value - readLongState(startPosition)
        // With no next episode, polling continues without showing the prompt.
        val next = nextEpisode(episodes, episodeState.value) ?: continue
        // For example, positionMs 100000 and startPosition 98000 give remaining 2000, inside
        // -5000..3000, so the next episode starts and the loop ends.
        if (autoCycles == 0 && remaining in -5000..3000) {
            playEpisodeFromStart(scope, player, promptShown, autoPlayed, episodeState, playing, next)
            break
        }
        // This range never hides the prompt here.
        if (remaining in 1..20_000 && !visible.value) {
            visible.value = true
        }
        if (remaining in 20_001..240_000 && !visible.value) {
            visible.value = true
            delay(5000)
            // Remaining is read again after 5 s because playback has moved on.
            if ((positionMs.value - readLongState(startPosition)) > 20_000L) {
                visible.value = false
                var elapsed = 0L
                val limit = 45_000L
                // Waits at most 45 one-second steps and stops early once 20 s or less remain.
                while (elapsed < limit) {
                    delay(1000); elapsed += 1000
                    if ((positionMs.value - readLongState(startPosition)) <= 20_000L) break
                }
            }
        }
    }
}
