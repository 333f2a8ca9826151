/*
 * Handles key events for an episode row. Releasing Enter or the D-pad center hides the controls,
 * clears buffering, sets the finished flag, marks the seek state through EpisodeRowUi and starts
 * playback of the held episode. The handler returns true only for those releases, so every other
 * key and every key-down event passes on to other handlers.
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

internal class EpisodeKeyHandler(
    private val episode: XtreamEpisode,
    private val showControls: MutableState<Boolean>,
    private val isBuffering: MutableState<Boolean>,
    private val isFinished: MutableState<Boolean>,
    private val isSeekVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val progressState: MutableState<Long>,
    private val bufferState: MutableState<Long>,
    private val volumeState: MutableState<Float>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Acting only on key-up means a held key starts playback once instead of once for each
        // repeated key-down.
        if (keyEvent.type == KeyEventType.KeyUp) {
            if (keyEvent.key == Key.Enter || keyEvent.key == Key.DirectionCenter) {
                showControls.value = false
                isBuffering.value = false
                isFinished.value = true
                EpisodeRowUi.setFocusedValue(isSeekVisible, true)
                EpisodeRowUi.startPlayback(scope, player, progressState, bufferState, volumeState, episode)
                return true
            }
        }
        return false
    }
}
