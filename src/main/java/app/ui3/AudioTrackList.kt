/*
 * Renders a titled list of audio tracks, one clickable row per (track group, track index) pair
 * read from trackState. Each row's text is built from that track's format, and the track the group
 * reports as selected gets the accent color and a check icon. Each row's click handler is a
 * TrackOverrideSelector built from the player, the group, the track index and selectedState.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import java.util.Locale

@Composable
fun ColumnScope.AudioTrackList(
    trackState: MutableState<List<Pair<Tracks.Group, Int>>>,
    player: ExoPlayer,
    selectedState: MutableState<Boolean?>
) {
    val tracks = trackState.value
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            text = "Pista de audio",
            style = MaterialTheme.typography.titleMedium,
            color = Color.White,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        tracks.forEachIndexed { index, selection ->
            val group = selection.first
            val trackIndex = selection.second
            val format = group.getTrackFormat(trackIndex)
            // The selection flag is read from the group at composition, so the highlight changes
            // only when this list recomposes with new Tracks groups.
            val isActive = group.isTrackSelected(trackIndex)
            // Builds the label from language, then label, then codec, skipping any that are
            // missing; for example language "es", label "Stereo" and mime type "audio/opus" give
            // "ES – Stereo (opus)".
            val trackLabel = buildString {
                // Empty tags and the "und" tag are dropped, so an untagged track adds no language
                // part.
                val lang = format.language?.takeIf { it.isNotEmpty() && it != "und" }
                if (lang != null) append(lang.uppercase(Locale.ROOT))
                val label = format.label?.takeIf { it.isNotEmpty() }
                if (label != null) {
                    if (isNotEmpty()) append(" – ")
                    append(label)
                }
                // substringAfter returns the whole string when "audio/" is absent, so a mime type
                // such as "video/x" is shown as is.
                val codec = format.sampleMimeType?.substringAfter("audio/")?.takeIf { it.isNotEmpty() }
                if (codec != null) {
                    // With no language or label the codec stands alone, as in "(opus)", without a
                    // leading space.
                    if (isNotEmpty()) append(" (") else append("(")
                    append(codec)
                    append(")")
                }
                // If language, label and codec are all missing, the row falls back to a 1-based
                // number, so index 0 shows "Pista 1".
                if (isEmpty()) append("Pista ${index + 1}")
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = TrackOverrideSelector(
                            player,
                            group,
                            trackIndex,
                            selectedState
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = trackLabel,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isActive) colorAccent else Color.White,
                    modifier = Modifier.weight(1f)
                )
                if (isActive) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorAccent
                    )
                }
            }
            // A divider goes between rows only, never after the last one.
            if (index < trackState.value.lastIndex) {
                HorizontalDivider(color = Color(0xFF333333))
            }
        }
    }
}
