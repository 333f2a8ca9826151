/*
 * Draws a full-screen TV playback screen, with an ExoPlayer-backed PlayerView at the bottom of a
 * Box and overlays stacked above it according to MutableState flags passed in. The class keeps no
 * state of its own. Every flag it reads, such as overlay, EPG, quality dialog, stats panel, error,
 * stall and status message, is owned outside and is also written by the key handlers and panels it
 * builds here. Key events first pass through onPreviewKeyEvent on the root Box, then reach a
 * focusable layer that exists only while the overlay is hidden or input is locked. Later children
 * of the Box draw over earlier ones, so the order of the blocks sets the stacking.
 */
package app.ui3

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope

/**
 * selectedItem, launchUrl, launchStreamId and isLive are plain values fixed for this instance. The
 * MutableState fields are read inside invoke, so Compose recomposes when they change. Visibility
 * checks here test selectedItem, not selectedItemState, so a write to selectedItemState only shows
 * here once an instance is built with the new item.
 */
class VivoScreenTvContent(
    val modifier: Modifier, val launchStreamId: Int?, val coroutineScope: CoroutineScope, val overlayVisibleState: MutableState<Boolean>, val epgVisibleState: MutableState<Boolean>, val inputLockState: MutableState<Boolean>, val qualityDialogState: MutableState<Boolean>, val selectedItemState: MutableState<CatalogItem?>, val qualityListState: MutableState<List<Triple<Tracks.Group, Int, String>>>, val epgListState: LazyListState, val context: android.content.Context, val epgProgrammesState: MutableState<List<EpgProgrammeEntity>>, val selectedItem: CatalogItem?, val playerFocusRequester: FocusRequester, val launchUrl: String?, val player: ExoPlayer, val resizeModeState: MutableState<Any?>, val catalogLoadingState: MutableState<Boolean>, val prepareRequestedState: MutableState<Boolean>, val stalledState: MutableState<Boolean>, val retryCountState: MutableState<Int>, val errorTextState: MutableState<String?>, val statsPanelState: MutableState<Boolean>, val categoryItemsState: MutableState<List<CatalogItem>>, val serverInfoState: MutableState<XtreamServerInfo?>, val httpDataSourceFactory: DefaultHttpDataSource.Factory, val errorState: MutableState<Boolean>, val pausedState: MutableState<Boolean>, val categoryListState: LazyListState, val channelListState: LazyListState, val categoryList: List<CategoryDto>, val categoryFocusRequester: FocusRequester, val searchModeState: MutableState<Boolean>, val focusedCategoryRequester: MutableState<FocusRequester?>, val categoryScrollIndex: MutableState<Int>, val selectedCategoryState: MutableState<String?>, val searchFocusRequester: FocusRequester, val searchQueryState: MutableState<String>, val profileId: String, val allItemsState: MutableState<List<CatalogItem>>, val categories: State<List<CategoryDto>>, val expandedGroupState: MutableState<Int?>, val itemsByCategoryState: MutableState<Map<String, List<CatalogItem>>>, val channelFocusRequester: FocusRequester, val deviceDialogState: MutableState<Boolean>, val autoHideState: MutableState<Boolean>, val isLive: Boolean, val statusMessageState: MutableState<String?>, val hintVisibleState: MutableState<Boolean>, val launchTitle: String, val badgeVisibleState: MutableState<Boolean>, val espnQueryState: MutableState<String?>, val espnResultsState: MutableState<String?>, val espnActiveState: MutableState<Boolean?>
) {
    // Being an operator, invoke lets callers compose an instance simply as screen() inside another
    // composable.
    @Composable
    operator fun invoke() {
        // onPreviewKeyEvent sees each key before any child does. When KeyNavigationHandler2
        // returns true, the onKeyEvent handler on the inner player layer never receives that key.
        Box(modifier = modifier.then(Modifier.fillMaxSize()).background(Color.Black).onPreviewKeyEvent(KeyNavigationHandler2(launchStreamId, coroutineScope, overlayVisibleState, epgVisibleState, inputLockState, qualityDialogState, selectedItemState, qualityListState, epgListState, context, epgProgrammesState)), contentAlignment = Alignment.TopStart) {
            // The factory runs once when the view is created, and its result must be a PlayerView
            // or the cast throws. The StateSetterLambda bound to resizeModeState is remembered, so
            // AndroidView gets the same update callback on every recomposition.
            androidx.compose.ui.viewinterop.AndroidView(factory = { PlayerViewFactory(player, 4)(it) as PlayerView }, modifier = Modifier.fillMaxSize(), update = remember { StateSetterLambda(resizeModeState, 8) }::invoke)
            // The prompt, which asks the user to press OK to choose a channel, appears only with
            // no channel, no catalog load in progress and the overlay hidden. Opening the overlay
            // or starting a load removes it.
            if (selectedItem == null && !catalogLoadingState.value && !overlayVisibleState.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                        Icon(imageVector = androidx.compose.material.icons.Icons.Filled.Fullscreen, contentDescription = null, modifier = Modifier.size(56.dp), tint = colorTextDim.copy(alpha = 0.4f))
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(text = "Presiona OK para elegir un canal", color = colorTextMuted, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
                    }
                }
            }
            // A light dim (alpha 0.3) with a spinner while a prepare is pending. If the stall
            // state is also true, the darker stall layer below is drawn over it.
            if (prepareRequestedState.value && selectedItem != null) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
                    androidx.compose.material3.CircularProgressIndicator(color = colorTextDim, strokeWidth = 3.dp)
                }
            }
            // The retry text hardcodes a maximum of 3 and takes only the count from
            // retryCountState. For example, a count of 2 shows "(2/3)".
            if (stalledState.value && selectedItem != null) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f)), contentAlignment = Alignment.Center) {
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                        androidx.compose.material3.CircularProgressIndicator(color = Color(0xFFFFB300), strokeWidth = 3.dp)
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(text = "Reintentando... (${retryCountState.value}/3)", color = Color.White, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            // errorTextState is read once into a local. The "__BEFORE_EVENT__" sentinel is shown by
            // EventPendingOverlay, and any other non-null text goes into the generic warning box.
            val its = errorTextState.value
            if (its != null) {
                if (its == "__BEFORE_EVENT__") {
                    EventPendingOverlay()
                } else {
                    // This box is composed after the spinner and stall layers, so an error message
                    // covers them when they are shown together.
                    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
                        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                            Text(text = "⚠", color = Color(0xFFFFB300), style = MaterialTheme.typography.headlineMedium)
                            // This reads the same state again inside the Column. It gives the same
                            // value as its within one composition, so the "" fallback is not
                            // reached here.
                            val its2 = errorTextState.value
                            Text(text = its2 ?: "", modifier = Modifier.padding(top = 6.dp), color = Color.White, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
            // Key handling layer while the overlay is hidden or input is locked
            if (!overlayVisibleState.value || inputLockState.value) {
                // This focusable box carries playerFocusRequester and is composed only while the overlay
                // is hidden or input is locked. playerFocusRequester is attached to a node only during
                // those times.
                Box(modifier = Modifier.fillMaxSize().focusRequester(playerFocusRequester).focusable().onKeyEvent(PlayerKeyHandler(launchStreamId, launchUrl, selectedItem, inputLockState, statsPanelState, overlayVisibleState, qualityListState, selectedItemState, qualityDialogState, epgVisibleState, categoryItemsState, serverInfoState, context, coroutineScope, httpDataSourceFactory, player, prepareRequestedState, errorTextState, errorState, retryCountState, stalledState, pausedState)))
            }
            // The channel overlay slides in over 220 ms and out over 300 ms, with offsets taken
            // from CastSelectorLambda functions and cast to Int. It shares the same state objects
            // with the player layer, so closing it brings the focusable key layer back into
            // composition.
            androidx.compose.animation.AnimatedVisibility(visible = overlayVisibleState.value, enter = slideInHorizontally(animationSpec = tween(220), initialOffsetX = { CastSelectorLambda.negIntLambda(it) as Int }), exit = slideOutHorizontally(animationSpec = tween(300), targetOffsetX = { CastSelectorLambda.negIntLambdaB(it) as Int }), content = { with(VivoScreenContent(categoryListState, channelListState, categoryList, catalogLoadingState, categoryFocusRequester, searchModeState, focusedCategoryRequester, categoryScrollIndex, selectedCategoryState, searchFocusRequester, searchQueryState, coroutineScope, context, profileId, categoryItemsState, allItemsState, categories, expandedGroupState, itemsByCategoryState, channelFocusRequester, selectedItemState, deviceDialogState, serverInfoState, httpDataSourceFactory, player, overlayVisibleState, qualityListState, prepareRequestedState, errorTextState, errorState, retryCountState, stalledState, pausedState, autoHideState, isLive, statusMessageState)) { Content() } })
            // The channel label sits at bottom-left and shows only when the hint flag is on, a
            // channel is set and the overlay is hidden. It fades out over 300 ms.
            androidx.compose.animation.AnimatedVisibility(visible = hintVisibleState.value && selectedItem != null && !overlayVisibleState.value, modifier = Modifier.align(Alignment.BottomStart), enter = fadeIn(), exit = fadeOut(animationSpec = tween(durationMillis = 300)), content = ChannelLabelOverlay(selectedItem, launchStreamId, launchTitle))
            // The bottom-right badge uses the same conditions with its own flag and fades out over
            // 400 ms.
            androidx.compose.animation.AnimatedVisibility(visible = badgeVisibleState.value && selectedItem != null && !overlayVisibleState.value, modifier = Modifier.align(Alignment.BottomEnd), enter = fadeIn(), exit = fadeOut(animationSpec = tween(durationMillis = 400)), content = EmptyPanelContent)
            if (qualityDialogState.value) {
                // This requester lives only while the dialog block is composed. Closing and
                // reopening the dialog creates a fresh requester and reruns the LaunchedEffect
                // below once.
                val focusRequester3 = remember { FocusRequester() }
                LaunchedEffect(Unit) {
                    (FocusRequestEffect(focusRequester3, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                // The dismiss callback is a remembered FlagResetAction bound to
                // qualityDialogState, so the same instance is passed on each recomposition.
                Dialog(onDismissRequest = remember { FlagResetAction(qualityDialogState, 10) }) {
                    // Gets the track list, the requester that receives initial focus, the player
                    // and the dialog flag.
                    CardContentLambda(qualityListState, focusRequester3, player, qualityDialogState)
                }
            }
            // The stats panel needs both the open flag and a non-null launchUrl. With a null
            // URL it stays hidden even when statsPanelState is true.
            val its3 = statsPanelState.value
            if (its3 && launchUrl != null) {
                // The casts to MutableState<Boolean?> keep the same state objects. Values that
                // PlayStreamAction2 writes to prepare, pause or stats therefore appear directly in
                // the spinner and panel checks of this composable.
                EspnStatsPanel(launchUrl, remember { FlagResetAction(statsPanelState, 11) }, PlayStreamAction2(player, espnQueryState, espnResultsState, espnActiveState, prepareRequestedState as MutableState<Boolean?>, errorTextState, pausedState as MutableState<Boolean?>, statsPanelState as MutableState<Boolean?>))
            }
            // The EPG panel is anchored at the right edge and slides in over 220 ms and out over
            // 300 ms. If no channel is set while the flag is true, the animated container is
            // present but draws nothing.
            androidx.compose.animation.AnimatedVisibility(visible = epgVisibleState.value, modifier = Modifier.align(Alignment.CenterEnd), enter = slideInHorizontally(animationSpec = tween(220), initialOffsetX = { CastSelectorLambda.intIdentityLambda(it) as Int }), exit = slideOutHorizontally(animationSpec = tween(300), targetOffsetX = { CastSelectorLambda.intIdentityLambdaB(it) as Int }), content = { if (selectedItem != null) TvEpgPanel(selectedItem, epgProgrammesState.value, epgListState, ComposeAction5(coroutineScope, epgVisibleState, playerFocusRequester, 0)) })
            // As the last child, the status pill draws over every other layer of this Box. The
            // quality Dialog opens in its own window and is not covered by it.
            if (statusMessageState.value != null) {
                androidx.compose.foundation.layout.Box(modifier = androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.BottomCenter).padding(bottom = 40.dp).background(Color(0xDD1A1A1A), androidx.compose.foundation.shape.RoundedCornerShape(20.dp)).padding(horizontal = 20.dp, vertical = 10.dp), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
                    // The message is read again for the Text, and "" is used if it is null at that
                    // moment.
                    val msg = statusMessageState.value
                    androidx.compose.material3.Text(text = msg ?: "", color = Color.White, fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium)
                }
            }
        }
    }
}
