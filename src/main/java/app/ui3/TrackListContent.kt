/*
 * Builds the subtitle picker: a header, a "Sin subtítulos" row, and then one clickable row for
 * each group and track-index pair in tracksState. An active row shows a dark background, red text
 * and a check icon. The "none" row is active when subtitlesDisabled is true. A track row is active
 * only when subtitles are not disabled and its group reports that track as selected. Clicks pass
 * the player and the shared subtitleSelectionState to DisableSubtitlesAction or TrackSelectAction,
 * which build the click handlers.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

// Subtitle picker: a "none" option followed by one row per available subtitle track
@Composable
internal fun ColumnScope.TrackListContent(
    subtitlesDisabled: Boolean,
    player: ExoPlayer,
    subtitleSelectionState: MutableState<Boolean>,
    tracksState: MutableState<List<Pair<Tracks.Group, Int>>>,
) {
    Column(modifier = Modifier.padding(24.dp)) {

        // ── Header ───────────────────────────────────────────────────────────
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Subtitles, null, tint = Color.White, modifier = Modifier.size(22.dp))
            Spacer(Modifier.width(10.dp))
            Text("Subtítulos", color = Color.White, style = MaterialTheme.typography.titleMedium)
        }

        // ── Opción "Sin subtítulos" ──────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(if (subtitlesDisabled) Color(0xFF2C2C2E) else Color.Transparent)
                .clickable(onClick = DisableSubtitlesAction(player, subtitleSelectionState))
                .padding(horizontal = 12.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width left after the icon, which pushes the check
            // icon to the right edge of the row.
            Text(
                "Sin subtítulos",
                color  = if (subtitlesDisabled) Color.Red else Color.White,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f),
            )
            // The check icon is added only for the active choice, so inactive rows have no
            // trailing element.
            if (subtitlesDisabled)
                Icon(Icons.Filled.CheckCircle, null, tint = Color.Red, modifier = Modifier.size(20.dp))
        }

        // This divider always separates the "none" row from the tracks, even when tracksState is
        // empty.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 4.dp),
            color = Color(0xFF3A3A3C),
        )

        // ── Idiomas disponibles ──────────────────────────────────────────────
        tracksState.value.forEachIndexed { index, entry ->
            val group     = entry.first
            val trackIdx  = entry.second
            // Looks up the Format for the stored track index within its group.
            val format    = group.getTrackFormat(trackIdx)
            // Checking subtitlesDisabled keeps a track from showing as active while the "none" row
            // is active, even if its group still reports it as selected.
            val isActive  = !subtitlesDisabled && group.isTrackSelected(trackIdx)
            // The visible text comes from getLanguageLabel, which receives the format's language
            // and label; Media3 declares both as nullable.
            val label     = getLanguageLabel(format.language, format.label)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (isActive) Color(0xFF2C2C2E) else Color.Transparent)
                    .clickable(onClick = TrackSelectAction(player, group, trackIdx, subtitleSelectionState))
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    label,
                    color = if (isActive) Color.Red else Color.White,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.weight(1f),
                )
                if (isActive)
                    Icon(Icons.Filled.CheckCircle, null, tint = Color.Red, modifier = Modifier.size(20.dp))
            }

            // Dividers go only between track rows and never after the last one, so with three
            // tracks, indices 0 and 1 get a divider and index 2 does not.
            if (index < tracksState.value.lastIndex)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = Color(0xFF3A3A3C),
                )
        }
    }
}
