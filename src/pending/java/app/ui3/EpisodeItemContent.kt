/*
 * A composable wrapper that passes all its episode, progress, focus, callback and style arguments
 * to episodeRow unchanged and in the same order.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamEpisode

@Composable
fun EpisodeItemContent(
    episode: XtreamEpisode,
    progressMs: Long,
    durationMs: Long,
    isFocused: Boolean,
    focusRequester: FocusRequester,
    onPlay: () -> Unit,
    onFocus: () -> Unit,
    style: PlaybackEffect,
) {
    episodeRow(episode, progressMs, durationMs, isFocused, focusRequester, onPlay, onFocus, style)
}
