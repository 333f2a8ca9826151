/*
 * Renders a video-on-demand detail screen inside a caller's Box, choosing one of three bodies: a
 * cast placeholder while isCasting is set, a backdrop with a central play button and trailer
 * controls until isPlayerReady is true, and otherwise a local ExoPlayer surface with a
 * tap-revealed overlay. All screen state arrives as State or MutableState holders passed to the
 * constructor, so the class reads them and hands them on to action objects but creates none of
 * them. The caller must keep the same holders across recompositions. After the body it draws a
 * top-right button row, a back button and up to three dialogs, and later children stack above
 * earlier ones.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ScreenShare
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import app.actions.fullscreenAction
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the connection credentials, the catalog item, the shared player and every screen flag, and
 * its constructor does no work. Flags are read only during composition, so writes to them redraw
 * through Compose state tracking. positionState and durationState are read-only State, so the
 * slider below can show them but never writes them directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
class VodDetailContent(
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val streamExtension: String,
    private val item: CatalogItem,
    private val player: ExoPlayer,
    private val isCasting: MutableState<Boolean>,
    private val castDeviceName: MutableState<String>,
    private val context: Context,
    private val castState: MutableState<Boolean>,
    private val navController: CoroutineScope,
    private val vodInfo: MutableState<XtreamVodInfo?>,
    private val isPlayerReady: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val isCastButtonVisible: MutableState<Boolean>,
    private val isTrailerPlaying: Boolean,
    private val trailerKey: String?,
    private val canCast: Boolean,
    private val isFavorite: MutableState<Boolean>,
    private val showSubtitles: MutableState<Boolean>,
    private val trailerToggle: MutableState<Boolean>,
    private val showTrailerSpinner: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val isBuffering: MutableState<Boolean>,
    private val playPauseState: MutableState<Boolean>,
    private val positionState: State<Long>,
    private val durationState: State<Long>,
    private val isFullscreen: MutableState<Boolean>,
    private val trackList: MutableState<List<Pair<Int, Format>>>,
    private val showAudioDialog: MutableState<Boolean>,
    private val audioTrackList: MutableState<List<Pair<Int, Format>>>,
    private val showTrackDialog: MutableState<Boolean>,
    private val lambdaContent: (Boolean) -> Unit,
    private val selectedTrack: MutableState<Int>,
    private val onBackAction: () -> Unit
) {
    // As an operator, an instance is called like a function, content(scope), from inside a Box.
    // scope is used through scope.run only for children placed at this level, while nested Box
    // blocks align through their own receiver.
    @Composable
    operator fun invoke(scope: BoxScope) {
        // ── Reproducción activa vía Cast ──────────────────────────────────
        if (isCasting.value) {
            // This black panel replaces any video while isCasting is true and the other two
            // branches are skipped, but the top-row and back-button overlays after the branch can
            // still compose over it.
            Box(
                modifier            = Modifier.fillMaxSize().background(Color.Black),
                contentAlignment    = Alignment.Center
            ) {
                Column(
                    modifier            = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector        = Icons.AutoMirrored.Filled.ScreenShare,
                        contentDescription = null,
                        modifier           = Modifier.size(52.dp),
                        tint               = Color.White
                    )
                    // Falls back to the fixed label when castDeviceName is empty or only
                    // whitespace, so a value of "  " prints the label; long device names are cut
                    // to two lines with an ellipsis.
                    Text(
                        text      = castDeviceName.value.takeIf { it.isNotBlank() } ?: "Reproduciendo en Chromecast",
                        style     = MaterialTheme.typography.titleMedium,
                        color     = Color.White,
                        textAlign = TextAlign.Center,
                        overflow  = TextOverflow.Ellipsis,
                        maxLines  = 2
                    )
                    Text(
                        text  = "Reproduciendo en Chromecast",
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.6f)
                    )
                    // CastButtonAction receives the casting, cast, player and loading holders as
                    // MutableState, which lets the click handler write playback state outside this
                    // composable. The action is rebuilt on each recomposition of this branch.
                    OutlinedButton(
                        onClick = CastButtonAction(
                            context,
                            isCasting,
                            castState,
                            navController,
                            vodInfo,
                            item,
                            player,
                            isPlayerReady,
                            errorMessage,
                            isLoading
                        )
                    ) {
                        CastButtonLabel()
                    }
                }
            }
        }
        // ── Contenido normal: trailer o reproductor local ─────────────────
        else if (!isPlayerReady.value) {
            // Backdrop con transición suave + shimmer mientras carga
            val shimmerBrush = rememberShimmerBrush()
            // Crossfade keys on isCastButtonVisible, so during the AnimationSpecs.backdropTween
            // fade VodBackdropContent is called with both the old and the new value. The shimmer
            // brush is created above the Crossfade, so both faded copies receive the same brush
            // value.
            Crossfade(
                targetState       = isCastButtonVisible.value,
                animationSpec     = AnimationSpecs.backdropTween
            ) { showBackdrop ->
                VodBackdropContent(showBackdrop, shimmerBrush, item, vodInfo, castState, navController, player, isPlayerReady, context, errorMessage, isLoading)
            }

            // Botón de Play central
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
                contentAlignment = Alignment.Center
            ) {
                // One PlayerClickAction gets isTrailerPlaying, trailerKey and the stream
                // credentials together. isPlayerReady, errorMessage and isLoading are passed as
                // MutableState holders, so the action can write the flags that select the
                // local-player branch below.
                IconButton(
                    onClick  = PlayerClickAction(
                        isTrailerPlaying,
                        context,
                        navController,
                        trailerKey,
                        username,
                        password,
                        streamExtension,
                        item,
                        vodInfo,
                        castState,
                        serverUrl,
                        player,
                        isPlayerReady,
                        errorMessage,
                        isLoading
                    ),
                    modifier = Modifier.size(80.dp)
                ) {
                    // Which icon is drawn depends only on isTrailerPlaying.
                    RokuIconButton2(isTrailerPlaying)
                }

                // ── Botones superiores sobre el poster ─────
                val hasTrailer   = vodInfo.value?.youtubeTrailer?.isNotBlank() == true
                // hasTrailer is true only when vodInfo is loaded and youtubeTrailer is not blank.
                // The spinner shows only when no trailer is known and showTrailerSpinner is set,
                // so a null vodInfo with the flag on yields the greyed "Trailer" pill, and a known
                // trailer always takes precedence over the spinner.
                val trailerBusy  = !hasTrailer && showTrailerSpinner.value

                // This row sits inside the dimmed Box, so it aligns through that Box's receiver
                // and exists only before the player is ready.
                Row(
                    modifier            = Modifier.align(Alignment.TopEnd).padding(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment   = Alignment.CenterVertically
                ) {
                    // 1. Botón Roku
                    if (canCast) {
                        // Shown only when canCast. The click callback is built once with remember
                        // and is bound to isFavorite, the flag that opens the Roku dialog near the
                        // end of invoke.
                        RokuIconButton(
                            icon    = null, otherLambda = remember { FlagResetAction(isFavorite, 19) }
                        )
                    }

                    // 2. Botón Cast del Sistema
                    if (showSubtitles.value && !isTrailerPlaying) {
                        // The system cast button depends on showSubtitles and is hidden while a
                        // trailer plays.
                        CastButton()
                    }

                    // 3. Botón Trailer
                    if (hasTrailer) Box(modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.65f))
                        .clickable(onClick = remember { FlagResetAction(trailerToggle, 20) })
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                    ) {
                        Text(
                            text  = "▶ Trailer",
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                    else if (trailerBusy) Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.Black.copy(alpha = 0.5f))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier    = Modifier.size(10.dp),
                            color       = Color.White.copy(alpha = 0.5f),
                            strokeWidth = 1.5.dp
                        )
                        Text(text = "Trailer", color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp)
                    }
                }
            }
        }
        else {
            // ── Bloque exclusivo de Reproducción Local ──────────────────────────
            if (errorMessage.value != null) {
                // When errorMessage is not null, this view replaces the player surface. Its
                // factory is remembered and, as with any AndroidView, runs only when the view
                // first enters composition, so later changes to errorMessage do not rebuild it.
                AndroidView(
                    factory  = remember { ItemStateSetter(errorMessage, 9) },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // PlayerViewCallbacks is created again on each recomposition, but AndroidView
                // calls the factory only once per view. The tap callback on the surface is
                // remembered and bound to showControls.
                AndroidView(
                    factory = PlayerViewCallbacks(player, 7),
                    modifier = Modifier.fillMaxSize().clickable(onClick = remember { FlagResetAction(showControls, 21) })
                )
                // The spinner sits directly in the outer Box, so it centers itself through the
                // caller's scope; it appears only while isBuffering is true.
                if (isBuffering.value) CircularProgressIndicator(modifier = scope.run { Modifier.align(Alignment.Center) }, color = Color.White)

                // The whole overlay, including the sliderPosition state inside it, leaves
                // composition when showControls is false.
                if (showControls.value) Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
                ) {
                    IconButton(
                        onClick = PlayerControlAction(player, playPauseState, 6),
                        modifier = Modifier.align(Alignment.Center).size(60.dp)
                    ) {
                        PlayPauseIcon(playPauseState)
                    }

                    // ── Barra de progreso ──────────────────────
                    Row(
                        modifier              = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        // Holds the drag value locally: null means the time label and slider
                        // follow positionState, and a non-null value means a drag is in progress.
                        // Because it is remembered inside this conditional block, hiding the
                        // controls discards it, and it starts again as null.
                        val sliderPosition = remember { mutableStateOf<Float?>(null) }
                        Text(
                            text  = formatTime(
                                sliderPosition.value?.toLong() ?: positionState.value
                            ),
                            color    = Color.White,
                            fontSize = 10.sp,
                            style    = MaterialTheme.typography.labelSmall
                        )
                        // onValueChange stores each drag value in sliderPosition, and
                        // onValueChangeFinished hands sliderPosition and the player to
                        // PlayerControlAction, so the seek happens once on release rather than at
                        // every drag step. The upper bound is kept at 1 or more: a duration of 0
                        // or any negative value gives 0f..1f, while 90000 gives 0f..90000f, so the
                        // range is never empty.
                        Slider(
                            value           = sliderPosition.value ?: positionState.value.toFloat(),
                            onValueChange   = remember { ItemStateSetter(sliderPosition, 10) },
                            modifier        = Modifier.weight(1f).padding(horizontal = 6.dp),
                            onValueChangeFinished = PlayerControlAction(sliderPosition, player, 7),
                            colors          = SliderDefaults.colors(
                                thumbColor         = Color.Red,
                                activeTrackColor   = Color.Red,
                                inactiveTrackColor = Color.White.copy(alpha = 0.4f)
                            ),
                            thumb           = { SliderThumb(it) },
                            track           = { SliderTrack(it) },
                            valueRange      = 0f..(durationState.value.toFloat().takeIf { it >= 1f } ?: 1f)
                        )
                        // The duration is printed as it is, even when it is 0 or negative and the
                        // slider range above was clamped.
                        Text(
                            text     = formatTime(
                                durationState.value
                            ),
                            color    = Color.White.copy(alpha = 0.7f),
                            fontSize = 10.sp,
                            style    = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }

        // Botones superiores: visibles fuera de pantalla completa o con los controles activos
        if (!isFullscreen.value || showControls.value) Row(
            modifier              = scope.run { Modifier.padding(8.dp).align(Alignment.TopEnd) },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {

            // 1. Botón Roku (si el cast está apagado)
            if (showControlsFlag(isPlayerReady) && canCast && !isCasting.value) {
                // The row and the back button show when not fullscreen or while the controls are
                // visible. Every button in the row also needs showControlsFlag(isPlayerReady), and
                // this Roku button is hidden while casting. It uses the same isFavorite flag as
                // the pre-ready Roku button, but it remembers its own callback instance.
                RokuIconButton(
                    icon    = null, otherLambda = remember { FlagResetAction(isFavorite, 22) }
                )
            }

            // 2. Botón Cast del Sistema
            if (showControlsFlag(isPlayerReady) && showSubtitles.value && !isCasting.value && !isTrailerPlaying) {
                // Same rule as the pre-ready cast button, but it is also hidden while casting.
                CastButton()
            }

            // 3. Pistas de Audio (Solo si hay más de una y si el cast está apagado)
            if (showControlsFlag(isPlayerReady) && !isCasting.value && trackList.value.size > 1) {
                // Appears only when trackList holds two or more entries, so with one or none there
                // is nothing to choose. Its callback is bound to showAudioDialog, which shows the
                // dialog below.
                IconButton(
                    onClick = remember { FlagResetAction(showAudioDialog, 23) },
                    colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Black.copy(alpha = 0.5f))
                ) {
                    AudioTrackIcon()
                }
            }

            // 4. Botón del diálogo de pistas (si hay pistas disponibles)
            if (showControlsFlag(isPlayerReady) && audioTrackList.value.isNotEmpty()) IconButton(
                onClick = remember { FlagResetAction(showTrackDialog, 24) },
                colors  = IconButtonDefaults.iconButtonColors(containerColor = Color.Black.copy(alpha = 0.5f))
            ) { SettingsIcon2() }

            // 5. Pantalla Completa
            if (showControlsFlag(isPlayerReady)) IconButton(
                onClick  = fullscreenAction(context, lambdaContent, isFullscreen, selectedTrack),
                colors   = IconButtonDefaults.iconButtonColors(containerColor = Color.Black.copy(alpha = 0.5f))
            ) { FullscreenIcon2(isFullscreen) }
        }

        // Botón de Retroceso
        if (!isFullscreen.value || showControls.value) IconButton(
            onClick  = BackPressAction(onBackAction, isFullscreen, context, lambdaContent, 1),
            modifier = scope.run { Modifier.padding(8.dp).align(Alignment.TopStart) },
            colors   = IconButtonDefaults.iconButtonColors(containerColor = Color.Black.copy(alpha = 0.5f))
        ) { BackArrowIcon2() }

        // ── Diálogo de selección de pista de audio ──────────────────────────
        if (showAudioDialog.value) {
            // Dismissing by back press or an outside tap runs the remembered callback bound to
            // showAudioDialog. VodDetailCard also receives that holder, trackList and the player,
            // so the card has what it needs to apply a choice and close the dialog.
            Dialog(onDismissRequest = remember { FlagResetAction(showAudioDialog, 16) }) {
                VodDetailCard(trackList, player, showAudioDialog)
            }
        }

        // ── Diálogo de Casting por Roku ────────────────────────────────────
        if (isFavorite.value) showRokuCastDialog(
            serverUrl = serverUrl,
            username  = username,
            password  = password,
            streamExt = streamExtension,
            streamId  = item.streamId.toString(),
            onDismiss = remember { FlagResetAction(isFavorite, 17) }
        )

        // The settings button in the row appears when audioTrackList is not empty and is bound to
        // showTrackDialog. This dialog receives audioTrackList, while trackList goes to the audio
        // dialog above.
        if (showTrackDialog.value) {
            // Read directly from the player's trackSelectionParameters on each recomposition while
            // the dialog is open. Those parameters are not Compose state, so the Boolean passed
            // down is a snapshot and does not refresh by itself when text tracks are switched.
            val isTextDisabled = player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
            
            Dialog(onDismissRequest = remember { FlagResetAction(showTrackDialog, 18) }) {
                // The card gets the player and showTrackDialog as well, so the settings it changes
                // act on the same player the surface above displays.
                VodDetailCard2(isTextDisabled, player, showTrackDialog, audioTrackList)
            }
        }
    }
}
