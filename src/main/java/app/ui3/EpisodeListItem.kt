/*
 * Renders one episode row of a lazy list, chosen by index, from the episode list plus shared
 * Compose state: saved watch positions, the selected-id set and the currently playing episode.
 * Reading these MutableState values during composition makes the row recompose when any of them
 * changes. A click runs a PlaybackStartAction built from the row's state and the playback inputs
 * held here. The row is followed by a divider inset 12dp on each side.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are passed by reference into PlaybackStartAction, so a click can update
 * state that the whole screen reads.
 */
internal class EpisodeListItem(
    private val episodes: List<XtreamEpisode>,
    private val selectedIds: MutableState<Set<String>>,
    private val watchStates: MutableState<List<WatchStateDto>>,
    private val currentEpisode: MutableState<XtreamEpisode?>,
    private val trackProgress: Boolean,
    private val context: Context,
    private val scope: CoroutineScope,
    private val seriesName: String,
    private val seasonTitle: String,
    private val imageUrl: String,
    private val baseUrl: String,
    private val seriesItem: CatalogItem,
    private val streamUrl: String,
    private val player: ExoPlayer,
    private val progressState: MutableState<Pair<String, Long>?>,
    private val resumeState: MutableState<Boolean>,
    private val onRokuSend: () -> Unit = {},
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index must lie within episodes; an out-of-range index throws.
        val episode = episodes[index]
        // Takes the first saved state whose contentId matches the episode id, so later duplicates
        // are ignored. With no match, position and duration both fall back to 0.
        val state = watchStates.value.firstOrNull { it.contentId == episode.id }
        // Episodes in selectedIds are shown without saved progress
        val isSelected = episode.id in selectedIds.value
        // isCurrent compares ids rather than instances, so a re-fetched copy of the playing
        // episode is still marked current.
        EpisodeRow(
            episode = episode,
            savedPositionMs = if (isSelected) 0L else (state?.positionMs ?: 0L),
            durationMs = if (isSelected) 0L else (state?.durationMs ?: 0L),
            isCurrent = currentEpisode.value?.id == episode.id,
            // A Roku send (trackProgress) also puts up the screen's Roku cover (onRokuSend).
            onClick = PlaybackStartAction(
                isSelected, state, trackProgress, context, scope,
                episode, seriesName, seasonTitle, imageUrl, baseUrl, seriesItem,
                streamUrl, player, selectedIds, progressState, currentEpisode, resumeState,
            ).let { action -> { if (trackProgress) onRokuSend(); action() } },
        )
        // Each row draws its own divider below itself, so the last row ends with one too.
        HorizontalDivider(modifier = Modifier.padding(horizontal = 12.dp))
    }
}
