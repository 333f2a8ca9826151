/*
 * Composes the live screen as a vertical split: a black player box that stacks the ExoPlayer view
 * under a series of state-driven overlays and, only while controlsVisible is false, a lower panel
 * that takes the remaining 0.6 weight. Nearly every input is a MutableState owned by the caller,
 * so overlays, dialogs and panels read and write the same shared flags; the stream picker and the
 * dialogs, for instance, clear their own show flags on dismiss. Overlays are plain Box children,
 * so later ones draw over earlier ones and several can show at once. The lower panel takes the
 * first matching of five branches, ending in the category browser, and actions such as stopping
 * cast playback or starting a stream go to helper functions that receive the player and the
 * relevant states.
 */
package app.ui3

import android.content.Context
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.ScreenShare
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Mobile live screen body: the player area with its cast, loading, retry and error
 * overlays, and below it (when the controls are not expanded) the category or match panel.
 */
class VivoScreenContent2(
    val modifier: Modifier,
    val loading: Boolean,
    val selectedCategory: String?,
    val controlsVisible: MutableState<Boolean>,
    val lastTapState: MutableState<Boolean>,
    val timeoutState: MutableState<Int>,
    val item: CatalogItem?,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val player: ExoPlayer,
    val playerRef: AtomicReference<Any?>,
    val viewState: MutableState<Int>,
    val rokuBusy: MutableState<Boolean>,
    val selectedStreamId: Int?,
    val selectedName: String?,
    val currentItemState: MutableState<CatalogItem?>,
    val rokuSession: CoroutineScope,
    val castActive: MutableState<Boolean>,
    val rokuDeviceId: String?,
    val deviceState: MutableState<String?>,
    val chromecastVisible: MutableState<Boolean>,
    val context: Context,
    val loadingState: MutableState<Boolean>,
    val buffering: MutableState<Boolean>,
    val retrying: MutableState<Boolean>,
    val retryCount: MutableState<Int>,
    val errorMessage: MutableState<String?>,
    val errorDismissed: MutableState<Boolean>,
    val mediaState: MutableState<MediaArtwork?>,
    val contentLambda: (Boolean) -> Unit,
    val showStreamPicker: MutableState<Boolean>,
    val showSettings: MutableState<Boolean>,
    val favoritesState: MutableState<String>,
    val fullscreen: Boolean,
    val searchState: MutableState<Boolean>,
    val sortState: MutableState<String>,
    val filterState: MutableState<List<Any>>,
    val showExitDialog: MutableState<Boolean>,
    val searchQueryState: MutableState<Int>,
    val titleState: MutableState<String?>,
    val showPlaybackDialog: MutableState<Boolean>,
    val pendingAction: MutableState<List<Any>>,
    val statusMessageState: MutableState<String?>,
    val sidebarState: MutableState<Any?>,
    val selectedTabState: MutableState<Any?>,
    val focusState: MutableState<Boolean>,
    val categoriesState: State<List<CategoryDto>>,
    val layoutState: MutableState<Boolean>,
    val searchFocus: FocusRequester,
    val reconnectState: MutableState<String>,
    val volumeState: MutableState<List<CatalogItem>>,
    val brightnessState: MutableState<List<CatalogItem>>,
    val dragState: MutableState<Any?>,
    val seekState: MutableState<Map<String, List<CatalogItem>>>,
    val speedState: MutableState<Any?>,
    val httpFactory: DefaultHttpDataSource.Factory,
    val qualityState: MutableState<String?>,
    val trackState: MutableState<Boolean>
) {

    // Calling the instance as a function emits the whole tree; the fields are plain vals read
    // during composition, so a change to any state whose value is read here recomposes this body,
    // while plain values such as item, loading or fullscreen only change when a new instance is
    // built and invoked.
    @Composable
    operator fun invoke() {
        // The player box's 0.4 weight pairs with the 0.6 weight of the lower panels to give a
        // 40/60 split; in the status-message branch the Text has no weight, so the box, as the
        // only weighted child, takes all the height left after the text is measured.
        Column(
            modifier = modifier.fillMaxSize().background(VivoBackground)
        ) {
            // Player area: full height while the controls are expanded, 40% otherwise
            Box(
                modifier = (if (controlsVisible.value) {
                    // Taking full height is possible because the lower panel is not composed at
                    // all while controlsVisible is true.
                    Modifier.fillMaxWidth().fillMaxHeight()
                } else {
                    Modifier.fillMaxWidth().weight(0.4f)
                }).then(
                    Modifier.background(Color.Black).pointerInput(controlsVisible.value) {
                        // The pointerInput key is controlsVisible.value, so each flip cancels and
                        // restarts this gesture coroutine, and detectControlsTaps runs again under
                        // the new mode; it gets the state holders themselves, not their values, so
                        // it can change them directly.
                        detectControlsTaps(controlsVisible, lastTapState, timeoutState)
                    }
                )
            ) {
                // Video player
                AndroidView(
                    factory = { ctx -> createPlayerView(ctx, player, playerRef) },
                    modifier = Modifier.fillMaxSize(),
                    update = { view -> updatePlayerView(view, viewState) }
                )

                // Playing on a Roku device
                if (rokuBusy.value) {
                    // An opaque black layer hides the local video for as long as rokuBusy is true;
                    // it is drawn after the AndroidView, so it sits above it.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0xFF6620D4)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "R",
                                    color = Color.White,
                                    fontSize = 26.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                            // The selected name wins only when the current item's streamId equals
                            // selectedStreamId: with streamId 7, selectedStreamId 7 and
                            // selectedName "Canal 1" the title is "Canal 1"; with selectedStreamId
                            // 9 it falls back to the item's name. When there is no current item
                            // and selectedStreamId is null, null == null holds, so selectedName is
                            // still tried first.
                            val rokuTitle = (if (currentItemState.value?.streamId == selectedStreamId) selectedName else null)
                                ?: currentItemState.value?.name
                                ?: "Reproduciendo en Roku"
                            Text(
                                text = rokuTitle,
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // This second line is always the same fixed text, so when both name
                            // sources are null the title above and this line read the same.
                            Text(
                                text = "Reproduciendo en Roku",
                                color = Color.White.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.bodySmall
                            )
                            Spacer(Modifier.height(8.dp))
                            // Stopping is delegated with the Roku session scope, the player, the
                            // busy and cast flags, the title, the device id and the device state,
                            // so the helper can end remote playback and reset these shared flags.
                            OutlinedButton(
                                onClick = {
                                    stopRokuPlayback(
                                        rokuSession, player, rokuBusy, castActive, title, rokuDeviceId, deviceState
                                    )
                                },
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.4f)),
                                content = { RokuStopButtonLabel() }
                            )
                        }
                    }
                }

                // Playing on a Chromecast device
                if (chromecastVisible.value) {
                    // This layer is composed after the Roku one, so if rokuBusy and
                    // chromecastVisible are both true the Chromecast layer covers it.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = Icons.Filled.ScreenShare,
                                contentDescription = null,
                                modifier = Modifier.size(56.dp),
                                tint = VivoAccent
                            )
                            // Unlike the Roku title, this uses only the current item's name and
                            // ignores selectedName.
                            val castTitle = currentItemState.value?.name ?: "Reproduciendo en Chromecast"
                            Text(
                                text = castTitle,
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                text = "Reproduciendo en Chromecast",
                                color = Color.White.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.bodySmall
                            )
                            Spacer(Modifier.height(8.dp))
                            OutlinedButton(
                                onClick = {
                                    stopChromecastPlayback(context, player, chromecastVisible, deviceState)
                                },
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.4f)),
                                content = { ChromecastStopButtonLabel() }
                            )
                        }
                    }
                }

                // Nothing selected yet
                if (item == null && !loadingState.value) {
                    // Shown only when this instance has no item and loadingState is false; since
                    // item is a constructor value, the overlay changes with loadingState or with a
                    // new instance.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The glyph and the message below follow the same order of checks:
                            // loading first, then castActive, then the idle icon.
                            if (loading) {
                                Text(text = "\u26bd", fontSize = 48.sp)
                            } else if (castActive.value) {
                                Box(
                                    modifier = Modifier.size(64.dp).clip(CircleShape).background(Color(0xFF6620D4)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "R",
                                        color = Color.White,
                                        fontSize = 30.sp,
                                        fontWeight = FontWeight.ExtraBold
                                    )
                                }
                            } else {
                                Icon(
                                    imageVector = Icons.Filled.Fullscreen,
                                    contentDescription = null,
                                    modifier = Modifier.size(48.dp),
                                    tint = VivoAccent.copy(alpha = 0.5f)
                                )
                            }
                            Spacer(Modifier.height(12.dp))
                            val message = if (loading) {
                                "Cargando partido..."
                            } else if (castActive.value) {
                                "Roku Cast Activo"
                            } else {
                                "Elige un canal para comenzar"
                            }
                            // The color depends on castActive alone: with loading and castActive
                            // both true the loading message is shown, yet in the cast color.
                            Text(
                                text = message,
                                color = if (castActive.value) Color(0xFFCEA6FF) else VivoTextSecondary,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                }

                // Buffering
                if (buffering.value && item != null) {
                    // The light 0.35 scrim keeps the video visible behind the spinner; it only
                    // appears once an item exists.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = VivoAccent, strokeWidth = 3.dp)
                    }
                }

                // Retrying
                if (retrying.value && item != null) {
                    // The darker 0.55 scrim is composed after the buffering layer, so when both
                    // flags are true this one sits on top.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(color = Color(0xFFFFB300), strokeWidth = 3.dp)
                            Spacer(Modifier.height(12.dp))
                            // The 3 is only part of the label; nothing here limits retryCount, so
                            // a count of 4 would read "(4/3)".
                            Text(
                                text = "Reintentando... (${retryCount.value}/3)",
                                color = Color.White,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }

                // Playback error: artwork in match mode, otherwise the message
                if (errorMessage.value != null) {
                    // Artwork replaces the message only in loading mode and before the error is
                    // dismissed: errorDismissed false, loading true and a non-null mediaState give
                    // the image; any of these failing, including a null mediaState, falls to the
                    // message overlay.
                    val artwork = if (!errorDismissed.value && loading) mediaState.value else null
                    if (artwork != null) {
                        Box(
                            modifier = Modifier.fillMaxSize().background(Color.Black),
                            contentAlignment = Alignment.Center
                        ) {
                            AsyncImage(
                                model = artwork.image,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.65f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                modifier = Modifier.padding(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "\u26a0",
                                    color = Color(0xFFFFB300),
                                    style = MaterialTheme.typography.headlineMedium
                                )
                                // The value is re-read through the state getter, whose type is
                                // nullable, so the elvis is needed to give Text a non-null String
                                // even though the block is entered only with a non-null message.
                                Text(
                                    text = errorMessage.value ?: "",
                                    modifier = Modifier.padding(top = 6.dp),
                                    color = Color.White,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }

                // These controls and dialogs are composed last in the box, so they draw above
                // every overlay before them, the error layer included.
                if (item != null) {
                    // Top controls
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !controlsVisible.value || lastTapState.value,
                        modifier = Modifier.align(Alignment.TopEnd),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Visible when the controls are collapsed, or when expanded with
                        // lastTapState set: controlsVisible true and lastTapState false hides
                        // them, and controlsVisible false shows them whatever lastTapState holds.
                        VivoTopControls(
                            loading, selectedCategory, contentLambda, castActive, showStreamPicker, showSettings,
                            item, rokuSession, favoritesState, context, fullscreen, searchState, subtitle,
                            sortState, currentItemState, filterState, showExitDialog, controlsVisible,
                            searchQueryState, pendingAction, showPlaybackDialog
                        )
                    }

                    if (showStreamPicker.value) {
                        // The current stream id is passed as a string, or null when there is no
                        // current item or stream id; a picked stream goes to playPickedStream with
                        // the player, the Roku state and the title data, while dismissing only
                        // clears the show flag.
                        StreamPickerDialog(
                            title,
                            subtitle,
                            imageUrl,
                            titleState.value,
                            currentItemState.value?.streamId?.toString(),
                            onSelect = { selected -> playPickedStream(player, rokuBusy, currentItemState, selected, rokuSession, title, subtitle, imageUrl) },
                            onDismiss = { showStreamPicker.value = false }
                        )
                    }

                    if (showPlaybackDialog.value) {
                        // Both dialogs clear their own flag on dismiss, and the flag is also
                        // handed to the content so buttons inside can close the dialog the same
                        // way.
                        Dialog(onDismissRequest = { showPlaybackDialog.value = false }) {
                            PlaybackDialogContent(pendingAction, player, showPlaybackDialog)
                        }
                    }

                    if (showExitDialog.value) {
                        Dialog(onDismissRequest = { showExitDialog.value = false }) {
                            ExitDialogContent(filterState, player, showExitDialog)
                        }
                    }

                    // Now-playing info
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !controlsVisible.value,
                        modifier = Modifier.align(Alignment.BottomStart),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Only shown while collapsed; it gets controlsVisible itself, so it can
                        // switch the layout mode.
                        NowPlayingInfo(item, selectedStreamId, selectedName, controlsVisible)
                    }
                }
            }

            // Panel below the player
            if (!controlsVisible.value) {
                // The branches are checked in order, so a pending load hides a status message, and
                // a status message hides both the match list and the category browser.
                if (loadingState.value) {
                    Box(
                        modifier = Modifier.weight(0.6f).fillMaxWidth().background(VivoBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = VivoAccent)
                    }
                } else if (statusMessageState.value != null) {
                    // The text carries no weight, so it takes only its own height and the player
                    // box above grows to fill the rest.
                    Text(
                        text = statusMessageState.value ?: "",
                        modifier = Modifier.padding(8.dp),
                        color = Color(0xFFEF5350)
                    )
                } else if (loading && selectedCategory != null) {
                    // In loading mode with a category chosen, the inline list is shown; its
                    // callback ignores its last two arguments and passes only the stream, together
                    // with the sidebar, tab, focus, buffering and error states, to
                    // playMatchStream.
                    MobileInline(
                        selectedCategory,
                        searchQueryState.value,
                        Modifier.weight(0.6f).fillMaxWidth()
                    ) { stream, _, _ ->
                        playMatchStream(
                            player, sidebarState, selectedTabState, focusState, buffering, errorMessage,
                            errorDismissed, stream
                        )
                    }
                } else if (loading) {
                    // Loading without a category keeps the 0.6 share empty, so the player stays at
                    // 40% instead of filling the column.
                    Spacer(Modifier.weight(0.6f))
                } else {
                    Column(
                        modifier = Modifier.weight(0.6f).fillMaxWidth().background(VivoBackground)
                    ) {
                        // Stored in thousandths of the screen width
                        val widthFraction = remember {
                            // The remember has no key, so KvStore is read once when this column
                            // enters composition; with the default 380 the fraction is 380 /
                            // 1000.0f = 0.38f, and later stored values are not picked up until the
                            // column is composed again.
                            mutableStateOf(KvStore.getInt("vivo_categories_width_pct", 380) / 1000.0f)
                        }
                        val density = LocalDensity.current
                        val textMeasurer = rememberTextMeasurer()
                        val labelStyle = MaterialTheme.typography.labelSmall
                        // Reading the state's value here subscribes this scope, so a new category
                        // list recomposes it and, being a key, recomputes the label width below.
                        val categories = categoriesState.value
                        // Widest category label, used as the minimum width of the category column
                        val maxLabelWidth = remember(categories, labelStyle) {
                            // Three fixed labels are always measured along with the categories, so
                            // the width is never smaller than the widest of them, even with an
                            // empty list.
                            val labels = arrayListOf("\ud83d\udd0d BUSCAR", "\u2764\ufe0f FAVORITOS", "\ud83d\udccb TODOS")
                            for (dto in categoriesState.value) {
                                // Groups of zero or below count as no group, so such categories
                                // are never indented; for A (father, group 2, id 1) and B (not
                                // father, group 2, id 5), B becomes "- B", while A stays plain
                                // because B is not a father.
                                val group = dto.group?.takeIf { it > 0 }
                                // A category is indented when another parent category shares its group
                                val isChild = group != null && categoriesState.value.any { other ->
                                    other.father == true &&
                                        other.group?.takeIf { it > 0 } == group &&
                                        other.id != dto.id
                                }
                                var name = dto.name
                                if (isChild) {
                                    // The prefix is added before measuring, so indented labels are
                                    // compared at their displayed width.
                                    name = "- $name"
                                }
                                labels.add(name)
                            }
                            // The measured widths are in pixels; the list holds at least the three
                            // fixed labels, so maxOfOrNull returns a value here and the fallback
                            // of 0 is not reached.
                            labels.maxOfOrNull { label -> textMeasurer.measure(label, labelStyle).size.width } ?: 0
                        }
                        // 20 dp of padding is converted to pixels and added to the label width: at
                        // density 2.0 and a widest label of 150 px this gives 40 + 150 = 190f, and
                        // rememberUpdatedState keeps one State whose value is refreshed on each
                        // recomposition.
                        val minCategoryWidth = rememberUpdatedState(with(density) { 20.dp.toPx() } + maxLabelWidth)
                        BoxWithConstraints(
                            modifier = Modifier.weight(1f).fillMaxWidth()
                        ) {
                            // The browser gets the density, the minimum width state and the stored
                            // width fraction for sizing the category column, plus the player,
                            // cast, retry, error and list states it shares with the player area
                            // above.
                            VivoCategoryBrowser(
                                density, minCategoryWidth, widthFraction, layoutState, searchFocus, reconnectState,
                                sortState, rokuSession, context, subtitle, volumeState, brightnessState,
                                categoriesState, dragState, seekState, speedState, httpFactory, player,
                                currentItemState, qualityState, errorMessage, castActive, deviceState, rokuBusy,
                                rokuDeviceId, imageUrl, title, chromecastVisible, titleState, retryCount, retrying,
                                errorDismissed, buffering, trackState, pendingAction, filterState, favoritesState,
                                searchState
                            )
                        }
                    }
                }
            }
        }
    }
}
