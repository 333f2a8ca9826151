/*
 * Draws the player area of a series detail screen inside a caller's Box, choosing one of three
 * base layers: a casting placeholder while isCasting is set, the ExoPlayer view with tap-toggled
 * controls while isPlayerVisible is set, and otherwise a poster with a play button. Every piece of
 * state comes in as a MutableState owned by the caller, so reads here trigger recomposition and
 * click handlers are objects built from those same states. On top of the base layer it adds a back
 * button, a row of player actions, dialogs gated by their show flags, and a next-episode chip near
 * the end of playback. Callers run it as content(this) from inside a BoxScope.
 */
package app.ui3

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.ScreenShare
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.player.FullscreenToggle
import app.player.NextEpisodeLauncher
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

// Contenido del Box del reproductor en la pantalla de detalle de serie:
// transmisión en curso, póster o reproductor con sus controles, botones superiores,
// diálogos y el acceso al siguiente capítulo.
class SeriesDetailBoxContent(
    val seriesTitle: String,
    val seriesId: String,
    val seasonKey: String,
    val sourceLanguage: String,
    val item: CatalogItem,
    val player: ExoPlayer,
    val isCasting: MutableState<Boolean>,
    val castDeviceName: MutableState<String>,
    val context: Context,
    val watchStates: MutableState<List<WatchStateDto>>,
    val episodes: MutableState<List<XtreamEpisode>>,
    val selectedTabIndex: MutableIntState,
    val navigation: CoroutineScope,
    val isFullscreen: MutableState<Boolean>,
    val showSettings: MutableState<Boolean>,
    val currentEpisode: MutableState<XtreamEpisode?>,
    val isPlayerVisible: MutableState<Boolean>,
    val isContentReady: MutableState<Boolean>,
    val isCompactLayout: Boolean,
    val streamUrl: String,
    val showCastButton: MutableState<Boolean>,
    val controlsVisible: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val playbackPositionMs: MutableState<Long>,
    val durationMs: MutableState<Long>,
    val showBackButton: MutableState<Boolean>,
    val onBack: () -> Unit,
    val canPlayNext: Boolean,
    val showRatingDialog: MutableState<Boolean>,
    val availableSources: MutableState<List<String>>,
    val showSubtitleDialog: MutableState<Boolean>,
    val trackOptions: MutableState<List<String>>,
    val showTrackDialog: MutableState<Boolean>,
    val showQualityMenu: MutableState<Boolean>,
    val nextEpisodeVisible: MutableState<Boolean>,
) {
    // As an operator invoke, an instance can be called like a function with the enclosing
    // BoxScope; the opt-in covers the Material3 Slider thumb and track slots used below.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Entering the scope makes BoxScope.align available to every child, and later children
        // draw over earlier ones, so the top buttons and the next-episode chip sit above the video
        // or poster.
        with(scope) {
            // ── Block 2: Detail Block (center) ──────────────────────────────────
            if (isCasting.value) {
                // While casting, this full black box replaces both the player view and the poster,
                // so no local video surface is composed.
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ScreenShare,
                            contentDescription = null,
                            modifier = Modifier.size(52.dp),
                            tint = Color.White
                        )
                        // A blank device name, including an empty one, falls back to the fixed
                        // casting label, so the title line is never empty.
                        Text(
                            text = castDeviceName.value.ifBlank { "Reproduciendo en Chromecast" },
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            text = "Reproduciendo en Chromecast",
                            color = Color.White.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The stop button's handler is a ResumeEpisodeLauncher built from the
                        // casting flag, watch states, episodes, navigation scope, player and the
                        // fullscreen, settings, episode and visibility states it may change.
                        OutlinedButton(
                            onClick = ResumeEpisodeLauncher(context, isCasting, watchStates, episodes, selectedTabIndex, navigation, player, isFullscreen, showSettings, currentEpisode, isPlayerVisible)
                        ) {
                            Text("Detener transmisión")
                        }
                    }
                }
            } else {
                // isPlayerVisible picks between the live video surface and the poster; the poster
                // branch is the one that can start playback.
                if (isPlayerVisible.value) {
                    // Block middle: fill of playing episode
                    AndroidView(
                        factory = PlayerViewFactory(player),
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable { controlsVisible.value = !controlsVisible.value }
                    )
                    // The spinner is independent of controlsVisible, so buffering shows even while
                    // the controls overlay is hidden.
                    if (isBuffering.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White
                        )
                    }
                    // Player controls overlay
                    if (controlsVisible.value) {
                        // The dim overlay and its controls exist only while controlsVisible is
                        // true; tapping the video surface flips that flag.
                        Box(
                            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The handler receives isPlaying together with the player, and the
                            // icon below reads the isPlaying state, not the player directly.
                            IconButton(
                                onClick = PlayerControlAction(player, isPlaying, 1),
                                modifier = Modifier.align(Alignment.Center).size(60.dp)
                            ) {
                                Icon(
                                    if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    tint = Color.White,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }

                            // Progress at the bottom
                            Row(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .fillMaxWidth()
                                    .padding(start=16.dp, end=16.dp, bottom=2.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Posición mientras se arrastra la barra; null si no se arrastra
                                val sliderPos = remember { mutableStateOf<Float?>(null) }
                                // While the thumb is dragged sliderPos holds the dragged value, so
                                // the label follows the finger instead of playbackPositionMs.
                                // Being remembered inside this branch, it is dropped when the
                                // controls hide.
                                val displayTime = sliderPos.value?.toLong() ?: playbackPositionMs.value
                                Text(
                                    text = formatDuration(displayTime),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                // Before the duration is known durationMs may be 0; clamping to at
                                // least 1 keeps the range 0f..1f non-empty instead of 0f..0f.
                                val maxDur = durationMs.value.toFloat().coerceAtLeast(1f)
                                // Dragging only updates sliderPos. The finishing action is handed
                                // sliderPos and the player, and until sliderPos is null again the
                                // thumb and label keep showing the dragged value.
                                Slider(
                                    value = sliderPos.value ?: playbackPositionMs.value.toFloat(),
                                    onValueChange = { sliderPos.value = it },
                                    modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                                    onValueChangeFinished = PlayerControlAction(sliderPos, player, 2),
                                    colors = SliderDefaults.colors(
                                        thumbColor = Color.Red,
                                        activeTrackColor = Color.Red,
                                        inactiveTrackColor = Color.White.copy(alpha = 0.4f)
                                    ),
                                    thumb = {
                                        Box(Modifier.size(14.dp).clip(CircleShape).background(Color.Red))
                                    },
                                    track = { sliderState ->
                                        SliderDefaults.Track(sliderState = sliderState)
                                    },
                                    valueRange = 0f..maxDur
                                )
                                // The right-hand label shows the total duration, formatted the
                                // same way as the current position.
                                Text(
                                    text = formatDuration(durationMs.value),
                                    color = Color.White.copy(alpha = 0.7f),
                                    fontSize = 10.sp,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                } else {
                    // The brush is built once per composition and handed to the poster, which also
                    // receives the item and the episode list.
                    val brush = posterBrush()
                    // Changes to isContentReady animate through a crossfade with the shared
                    // AnimationSpecs.crossfade spec.
                    Crossfade(targetState = isContentReady.value, animationSpec = AnimationSpecs.crossfade) {
                        PosterBackground(brush,item,episodes)
                    }
                    // Poster visible state
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Based on the item, suggest an episode based on the current player
                        val latestWatchState = watchStates.value.maxByOrNull { it.updatedAt }
                        val strUrl=streamUrl

                        // The launcher is given the most recently updated watch state, which is
                        // null when watchStates is empty, along with the stream URL, series keys
                        // and player state. That lets it choose what to start from prior progress.
                        IconButton(
                            onClick = EpisodeWatchLauncher(isCompactLayout,context,latestWatchState,navigation, episodes, selectedTabIndex, strUrl, seriesId, seasonKey, sourceLanguage, item, seriesTitle, player, isFullscreen, showSettings, currentEpisode, isPlayerVisible),
                            modifier = Modifier.size( 80.dp)
                        ) {
                            Icon(
                                Icons.Filled.PlayArrow,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        // On the poster, the cast button appears only in non-compact layouts and
                        // while showCastButton is set.
                        if (showCastButton.value && !isCompactLayout) {
                            CastButton(modifier = Modifier.align(Alignment.TopEnd).padding(10.dp))
                        }
                    }
                }
            }

            // Top left: back button
            if (!showBackButton.value || controlsVisible.value) {
                // The back button shows whenever showBackButton is false. When showBackButton is
                // true it shows only while the controls are visible. BackPressAction receives the
                // same flag, so it can act on it.
                IconButton(
                    onClick = BackPressAction(onBack, showBackButton, context, 1),
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.TopStart),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Black.copy(alpha = 0.5f)
                    )
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }

            // Top right: player actions
            if (isPlayerVisible.value && (!showBackButton.value || controlsVisible.value)) {
                // The action row needs the player layer plus the same visibility rule as the back
                // button, so it never appears over the poster or the casting screen.
                Row(
                    modifier = Modifier.padding(8.dp).align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The rating entry appears only when canPlayNext is true and nothing is being
                    // cast. It just raises showRatingDialog; the dialog itself is composed further
                    // down.
                    if (canPlayNext && !isCasting.value) {
                        RokuIconButton(null, onClick = { showRatingDialog.value = true })
                    }
                    // The inline cast button follows the poster's rule and is also hidden once
                    // casting has started.
                    if (showCastButton.value && !isCasting.value && !isCompactLayout) {
                        CastButton()
                    }
                    // The source picker is offered only with more than one source, since a single
                    // source leaves nothing to choose. Despite its name, showSubtitleDialog opens
                    // the source selection dialog.
                    if (!isCasting.value && availableSources.value.size > 1) {
                        IconButton(
                            onClick = { showSubtitleDialog.value = true },
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Black.copy(alpha = 0.5f)
                            )
                        ) {
                            Icon(Icons.AutoMirrored.Filled.List, contentDescription = null, tint = Color.White)
                        }
                    }
                    // Any non-empty track option list shows this button, which raises
                    // showTrackDialog for the subtitle selection dialog.
                    if (trackOptions.value.isNotEmpty()) {
                        IconButton(
                            onClick = { showTrackDialog.value = true },
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Black.copy(alpha = 0.5f)
                            )
                        ) {
                            Icon(Icons.Filled.Subtitles, contentDescription = null, tint = Color.White)
                        }
                    }
                    // FullscreenToggle receives showBackButton and showQualityMenu. While
                    // showBackButton is true the icon switches to the exit-fullscreen glyph.
                    IconButton(
                        onClick = FullscreenToggle(context, showBackButton, showQualityMenu),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = Color.Black.copy(alpha = 0.5f)
                        )
                    ) {
                        Icon(
                            if (showBackButton.value) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }

            // episodeId is null when no episode is current, and the stream id is the item's
            // streamId turned into a String.
            if (showRatingDialog.value) {
                RokuDialog(
                    seriesTitle,
                    seriesId,
                    seasonKey,
                    sourceLanguage,
                    episodeId = currentEpisode.value?.id,
                    streamId = item.streamId.toString(),
                    onDismiss = { showRatingDialog.value = false }
                )
            }

            if (showSubtitleDialog.value) {
                // Dismissing by tapping outside or pressing back clears the flag. The content also
                // gets the flag, so it can close itself after a choice.
                Dialog(onDismissRequest = { showSubtitleDialog.value = false }) {
                    SourceSelectionContent(availableSources, player, showSubtitleDialog)
                }
            }

            if (showTrackDialog.value) {
                // The subtitles-disabled state is read from the player's track selection
                // parameters at composition time. It is true when the text track type is in the
                // disabled set.
                val subtitlesDisabled = player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
                Dialog(onDismissRequest = { showTrackDialog.value = false }) {
                    SubtitleSelectionContent(subtitlesDisabled, player, showTrackDialog, trackOptions)
                }
            }

            // Next episode: offered during the last four minutes
            val nearEnd = if (durationMs.value > 0L) {
                // Example: with a duration of 3,600,000 ms and a position of 3,400,000 ms, 200,000
                // ms remain, which is inside the window, so the offer shows.
                val remainingMs = durationMs.value - playbackPositionMs.value
                // The window is inclusive from 1 ms to 240,000 ms (four minutes). At exactly zero
                // remaining, or a position past the duration, the result is false.
                remainingMs in 1L..240000L
            } else {
                // An unknown duration of 0 or less never counts as near the end, which keeps the
                // chip off before the media reports its length.
                false
            }
            // When nextEpisode returns null, nothing follows the current episode and the chip is
            // not drawn at all.
            val next = nextEpisode(episodes, currentEpisode.value)
            // When showBackButton is false the chip shows for the whole near-end window. When it
            // is true the chip also needs nextEpisodeVisible or visible controls.
            val showInline = !showBackButton.value && nearEnd
            val showInFullscreen = showBackButton.value && nearEnd && (nextEpisodeVisible.value || controlsVisible.value)
            // The chip needs the player layer as well, so it never appears over the poster or
            // while casting.
            if (isPlayerVisible.value && next != null && (showInline || showInFullscreen)) {
                // The bottom gap is 8.dp only when showBackButton is true and the controls are
                // hidden. In every other case it is 48.dp, which keeps the chip clear of the
                // progress row.
                val bottomPadding = if (showBackButton.value && !controlsVisible.value) 8.dp else 48.dp
                // Clicking passes the chosen next episode, nextEpisodeVisible, the navigation
                // scope and the player states to NextEpisodeLauncher, which starts that episode.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = bottomPadding)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.65f))
                        .clickable(
                            onClick = NextEpisodeLauncher(next, nextEpisodeVisible, navigation, player, isFullscreen, showSettings, currentEpisode, isPlayerVisible)
                        )
                        .padding(horizontal = 14.dp, vertical = 8.dp)
                ) { Text("▶  Siguiente capítulo", color = Color.White, fontSize = 13.sp) }
            }
        }
    }
}
