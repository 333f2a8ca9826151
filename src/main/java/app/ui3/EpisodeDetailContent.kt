/*
 * Composable lambda that renders one EpisodeRow from the captured episode, position, duration,
 * playing flag and start action.
 */
package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.xtream.XtreamEpisode

private class EpisodeDetailContent(
    private val episode: XtreamEpisode?,
    private val positionMs: Long,
    private val durationMs: Long,
    private val isPlaying: Boolean,
    private val playerState: PlaybackStartAction,
    private val changedFlags: Int
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // The episode must be non-null when this is invoked; a null episode throws here.
        EpisodeRow(episode!!, positionMs, durationMs, isPlaying, playerState)
    }
}
