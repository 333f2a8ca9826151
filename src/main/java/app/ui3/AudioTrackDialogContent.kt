/*
 * Renders a padded column with a "Idioma" header and one focusable, tappable row per entry in
 * audioTracks, separated by dividers. Choosing a row, either by a key-up of Enter or the D-pad
 * center or by a tap, goes through the companion's TrackSelectionTapHandler. That handler rewrites
 * the player's track selection parameters and then calls onTrackSelected. Each row's highlight
 * comes from the group's own selection flag or from a per-row focus state. Row i uses
 * focusRequesters[i], so that list needs at least as many entries as audioTracks.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Each pair in audioTracks holds a track group and the index of one track inside it; that same
 * index is used to read the format, to read the selection flag and to build the override.
 * focusRequesters is read in parallel by row position.
 */
class AudioTrackDialogContent(
    val audioTracks: List<Pair<Tracks.Group, Int>>,
    val focusRequesters: List<FocusRequester>,
    val player: ExoPlayer,
    val onTrackSelected: () -> Unit
) {

    /**
     * Selection is read from each Tracks.Group at composition time, so the checkmark shows the
     * state captured in the groups that were passed in. After a tap it changes only when a new
     * list is supplied.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header row holds an icon, a 10 dp gap and the title.
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Language,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Idioma",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            audioTracks.forEachIndexed { i, entry ->
                val group = entry.first
                val trackIndex = entry.second
                val trackFormat: Format = group.getTrackFormat(trackIndex)
                val isCurrentlySelected = group.isTrackSelected(trackIndex)
                // Format.language and Format.label may be null; both are passed on unchanged and
                // getLanguageLabel decides the text.
                val label = getLanguageLabel(trackFormat.language, trackFormat.label)
                // The remember call sits inside the loop, so each row keeps its own focus flag,
                // tied to its position in the list.
                val isFocused = remember { mutableStateOf(false) }
                val focusModifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[i])

                // onFocusChanged is placed before focusable so that it observes that node's focus.
                // onKeyEvent receives keys only while the row is focused.
                val interactiveModifier = focusModifier
                    .onFocusChanged { isFocused.value = it.isFocused }
                    .focusable()
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp &&
                            (event.key == Key.Enter || event.key == Key.DirectionCenter)
                        ) {
                            TrackSelectionTapHandler(player, group, trackIndex, onTrackSelected)
                            true
                        } else {
                            false
                        }
                    }

                // clip comes before background so the highlight gets rounded corners. padding
                // comes after pointerInput, so taps on the padding also count.
                androidx.compose.foundation.layout.Row(
                    modifier = interactiveModifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            if (isCurrentlySelected || isFocused.value) Color(4281084974L) else Color.Transparent
                        )
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = {
                                TrackSelectionTapHandler(player, group, trackIndex, onTrackSelected)
                            })
                        }
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the label take the remaining width, which pushes the
                    // checkmark to the row's end.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        color = if (isCurrentlySelected) focusColor else Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    if (isCurrentlySelected) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = focusColor
                        )
                    }
                }

                // Dividers go only between rows: with three tracks, rows 0 and 1 get one and row 2
                // does not.
                if (i < audioTracks.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = Color(4282006076L)
                    )
                }
            }
        }
    }

    companion object {
        // Replaces any audio override (track type 1) with the given track, then notifies the caller.
        @JvmStatic
        fun TrackSelectionTapHandler(
            player: ExoPlayer,
            group: Tracks.Group,
            trackIndex: Int,
            onTrackSelected: () -> Unit
        ) {
            val trackSelectionParameters = player.trackSelectionParameters
            // buildUpon keeps every other setting. Clearing first leaves exactly one override of
            // that type, even when the previous override was on a different group.
            player.trackSelectionParameters = trackSelectionParameters.buildUpon()
                .clearOverridesOfType(1)
                .addOverride(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
                .build()
            // The callback runs only after the new parameters have been assigned to the player.
            onTrackSelected()
        }
    }
}
