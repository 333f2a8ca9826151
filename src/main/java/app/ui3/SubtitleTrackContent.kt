/*
 * Builds the body of a subtitle picker for an ExoPlayer: a title row, a "Sin subtítulos" row and
 * one row per entry of trackGroups, each focusable by remote keys and tappable. Choosing a row
 * writes new trackSelectionParameters to the player and then calls onDismiss, so the player
 * already holds the new selection when the caller closes the dialog. The no-subtitles row disables
 * text tracks, while track rows go through selectTrack, which re-enables text tracks and pins one
 * track by override. Focus is driven by focusRequesters: slot 0 belongs to the no-subtitles row
 * and slot i+1 to track i.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * focusRequesters must hold at least trackGroups.size + 1 entries, or indexing throws. Each pair
 * holds a group and the index of one track inside that group.
 */
class SubtitleTrackContent(
    private val focusRequesters: List<FocusRequester>,
    private val noTrackSelected: Boolean,
    private val trackGroups: List<Pair<Tracks.Group, Int>>,
    private val player: ExoPlayer,
    private val onDismiss: () -> Unit
) {

    /**
     * The check marks come from noTrackSelected and the group snapshots given at construction, not
     * from a fresh read of the player, so they change only when a new instance is built with
     * updated values.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Título
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Subtitles,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Subtítulos",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Opción "Sin subtítulos" (primer focusRequester)
            var noSubtitlesFocused by remember { mutableStateOf(false) }

            // Modifier order matters here. focusRequester and onFocusChanged come before focusable
            // so they attach to this row's focus target. clip comes before background so the fill
            // is rounded. pointerInput comes before padding so the tap and highlight area includes
            // the 12/14 dp inset.
            val noSubtitlesModifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequesters[0])
                .onFocusChanged { noSubtitlesFocused = it.isFocused }
                .focusable()
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown &&
                        (event.key == Key.DirectionCenter || event.key == Key.Enter)) {
                        // Turns text tracks off without clearing existing text overrides; a later
                        // selectTrack call clears and replaces those overrides.
                        player.trackSelectionParameters = player.trackSelectionParameters
                            .buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                            .build()
                        onDismiss()
                        return@onKeyEvent true
                    }
                    // Returning false lets arrow keys, and the KeyUp of the same key, pass on to
                    // focus navigation and to parent handlers.
                    false
                }
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (!noTrackSelected && !noSubtitlesFocused) Color.Transparent else Color(0xFF2C2C2E)
                )
                .pointerInput(Unit) {
                    // The touch path mirrors the key handler: it disables text tracks, then
                    // dismisses.
                    detectTapGestures(onTap = {
                        player.trackSelectionParameters = player.trackSelectionParameters
                            .buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                            .build()
                        onDismiss()
                    })
                }
                .padding(horizontal = 12.dp, vertical = 14.dp)

            // The row is filled when noTrackSelected is true or the row holds focus. A focused but
            // unselected row shows the fill without the check icon or the accent text color.
            Row(
                modifier = noSubtitlesModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes the text take the remaining width, so the check icon sits at
                // the right end.
                Text(
                    text = "Sin subtítulos",
                    modifier = Modifier.weight(1f),
                    color = if (noTrackSelected) focusColor else Color.White,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (noTrackSelected) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = focusColor
                    )
                }
            }

            // Separador
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 4.dp),
                color = Color(0xFF3A3A3C)
            )

            // Pistas de subtítulos (focusRequesters[1..])
            trackGroups.forEachIndexed { index, (group, groupIndex) ->
                val format: Format = group.getTrackFormat(groupIndex)
                // noTrackSelected takes precedence over the group's own flag. When subtitles are
                // off, no track row shows as selected, even if the group still reports that track
                // as selected.
                val isCurrentSelected = !noTrackSelected && group.isTrackSelected(groupIndex)
                val label = getLanguageLabel(format.language, format.label)
                // Slot 0 is taken by the no-subtitles row, so track 0 uses requester 1 and track 2
                // uses requester 3.
                val requesterIndex = index + 1

                // Per-row focus flag, kept across recompositions by remember and used only for the
                // background fill.
                var isFocused by remember { mutableStateOf(false) }

                val trackModifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequesters[requesterIndex])
                    .onFocusChanged { isFocused = it.isFocused }
                    .focusable()
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)) {
                            // selectTrack both applies the override and calls onDismiss, so no
                            // separate dismiss is needed here.
                            selectTrack(player, group, groupIndex, onDismiss)
                            return@onKeyEvent true
                        }
                        false
                    }
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (!isCurrentSelected && !isFocused) Color.Transparent else Color(0xFF2C2C2E)
                    )
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            selectTrack(player, group, groupIndex, onDismiss)
                        })
                    }
                    .padding(horizontal = 12.dp, vertical = 14.dp)

                Row(
                    modifier = trackModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        color = if (isCurrentSelected) focusColor else Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    if (isCurrentSelected) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = focusColor
                        )
                    }
                }

                // Dividers go only between tracks: with three tracks they follow index 0 and 1 but
                // not 2. The divider after the no-subtitles row is drawn even when trackGroups is
                // empty.
                if (index < trackGroups.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = Color(0xFF3A3A3C)
                    )
                }
            }
        }
    }

    companion object {
        /** Selects a subtitle track and closes the dialog. */
        fun selectTrack(
            player: ExoPlayer,
            group: Tracks.Group,
            trackIndex: Int,
            onDismiss: () -> Unit
        ) {
            // Re-enables the text type, drops every text override, then adds one override for this
            // track, so exactly one text override remains. For example, switching from a track in
            // group A to one in group B removes A's override before B's is added.
            player.trackSelectionParameters = player.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                .addOverride(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
                .build()
            // Dismiss runs after the parameters are assigned, matching the no-subtitles path.
            onDismiss()
        }
    }
}
