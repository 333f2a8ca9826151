/*
 * Composes one episode row per index and derives its resume position, selection and
 * current-playback flags from shared states. Because watchStates, selectedIndex and currentEpisode
 * are read during composition, changes to them recompose the rows. Each row also receives a
 * playback effect built around the shared player and state holders.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.DispatchLambda
import app.ui2.NavigationResetAction
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

// ─── Bölüm listesi öğesi ─────────────────────────────────────────────
// Her bölüm için kayıtlı izleme durumunu bulur ve bölüm satırını çizer.

class EpisodeListItemsContent(
    private val episodes: List<XtreamEpisode>,
    private val focusRequester: FocusRequester,
    private val callbacks: DispatchLambda,
    private val watchStates: MutableState<List<WatchStateDto>>,
    private val selectedIndex: MutableState<Int>,
    private val currentEpisode: MutableState<XtreamEpisode?>,
    private val positionMs: MutableState<Long>,
    private val durationMs: MutableState<Long>,
    private val episodeState: MutableState<XtreamEpisode?>,
    private val playedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val player: ExoPlayer?,
    private val progressState: MutableState<Float>,
    private val focusedState: MutableState<Boolean?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        val episode = episodes[index]
        // Takes the first entry whose contentId equals the episode id; if there is none, position
        // and duration both fall back to 0.
        val ws = watchStates.value.firstOrNull { it.contentId == episode.id }
        val isSelected = index == selectedIndex.value
        val isCurrent = currentEpisode.value?.id == episode.id
        val resumePosMs = ws?.positionMs ?: 0L
        val resumeDurMs = ws?.durationMs ?: 0L
        // Only the selected row gets the focus requester, and only row 0 gets callbacks. The reset
        // action is remembered without keys, so a row keeps its first instance across
        // recompositions.
        EpisodeRowUi.episodeRow(
            episode,
            resumePosMs,
            resumeDurMs,
            isCurrent,
            if (isSelected) focusRequester else null,
            remember { NavigationResetAction(positionMs, durationMs, 11) },
            if (index == 0) callbacks else null,
            PlaybackEffect(ws, episode, episodeState, playedState, scope, player, progressState, currentEpisode, focusedState),
        )
    }
}
