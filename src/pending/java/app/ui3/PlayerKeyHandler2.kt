/*
 * Turns each key event into changes on shared Compose state and player calls, returning true only
 * when it consumed the event so other handlers still see the rest. Left/Right presses build up a
 * target in seekPosition, which is null while no seek is pending. Only the matching key-up calls
 * player.seekTo and clears it, so held keys seek once on release rather than on every repeat.
 * Starting an episode and showing the seek hint are left to EpisodeRowUi and ComposeNodeHelper.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

/**
 * D-pad key handler for the player:
 *   • Center/Enter key-up with controls hidden plays the selected episode
 *     while episodes are being picked, otherwise shows the controls.
 *   • Right/Left key-down while playing with controls hidden moves the
 *     pending seek position by 10 s, clamped to the duration.
 *   • Right/Left key-up in the same state commits the pending seek.
 *   • Any key-down while the controls are shown bumps the counter state.
 */
class PlayerKeyHandler2(
    private val player: ExoPlayer,
    private val controlsShown: MutableState<Boolean>,
    private val episodeSelecting: MutableState<Boolean>,
    private val selectedEpisode: MutableState<XtreamEpisode?>,
    private val episodes: MutableState<List<XtreamEpisode>>,
    private val pendingFlag: MutableState<Boolean>,
    private val showHideState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val playerStateHolder: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val seekHintVisible: MutableState<Number>,
    private val seekPosition: MutableState<Float?>,
    private val durationState: MutableState<Long>,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        val horizontal = if (key == Key.DirectionRight || key == Key.DirectionLeft) 1 else 0
        val controlsVisible = controlsShown.value
        var handled = false
        var episode: XtreamEpisode? = null
        if (!controlsVisible && (key == Key.DirectionCenter || key == Key.Enter) &&
            event.type == KeyEventType.KeyUp) {
            val selecting = episodeSelecting.value
            if (selecting) {
                // episode stays null when not selecting or when nextEpisode finds none, and then
                // the else branch shows the controls instead.
                episode = EpisodeRowUi.nextEpisode(episodes, selectedEpisode.value)
            }
            if (episode != null) {
                episodeSelecting.value = false
                pendingFlag.value = true
                EpisodeRowUi.setFocusedValue(showHideState, true)
                EpisodeRowUi.startPlayback(scope, player, playerStateHolder, selectedEpisode, isPlaying, episode)
            } else {
                controlsShown.value = true
                ComposeNodeHelper.showSeekHint(seekHintVisible.value, 1, seekHintVisible)
            }
            handled = true
        } else {
            val controlsVisibleNow = controlsShown.value
            if (!controlsVisibleNow && isPlaying.value && horizontal != 0 && event.type == KeyEventType.KeyDown) {
                val value = seekPosition.value
                // A pending position takes priority so repeated presses add up; from 50 000 ms
                // with nothing pending, two Right presses give 60 000 then 70 000 before any seek
                // happens.
                val basePosition: Long = value?.toLong() ?: player.currentPosition
                val newPosition: Float
                if (key == Key.DirectionRight) {
                    val target = basePosition + 10000L
                    val duration = EpisodeRowUi.readDuration(durationState)
                    // With base 95 000 and duration 100 000 the target 105 000 is clamped to 100
                    // 000.
                    newPosition = (if (target > duration) duration else target).toFloat()
                } else {
                    val target = basePosition - 10000L
                    // With base 4 000 the target is -6 000, which is clamped to 0.
                    newPosition = (if (target < 0L) 0L else target).toFloat()
                }
                seekPosition.value = newPosition
                handled = true
            } else if (controlsShown.value || !isPlaying.value || horizontal == 0 ||
                event.type != KeyEventType.KeyUp) {
                if (controlsShown.value && event.type == KeyEventType.KeyDown) {
                    ComposeNodeHelper.showSeekHint(seekHintVisible.value, 1, seekHintVisible)
                }
            } else {
                // A null pending value skips the seek, but the key-up is still reported as
                // handled.
                val value = seekPosition.value
                if (value != null) {
                    player.seekTo(value.toLong())
                }
                seekPosition.value = null
                handled = true
            }
        }
        return handled
    }
}
