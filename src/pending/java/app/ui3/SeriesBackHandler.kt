/*
 * Builds a back-press handler that checks the series screen's states in a fixed order, so only the
 * first matching branch acts on each press.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.DispatchLambda
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun seriesBackHandler(mediaPlayer: ExoPlayer, coroutineScope: CoroutineScope, onBack: DispatchLambda, isSeasonsMode: MutableState<Boolean>, showStopDialog: MutableState<Boolean>, isEpisodeActionMode: MutableState<Boolean>, isLoadingVideo: MutableState<Boolean>, isFullscreen: MutableState<Any?>, showSeasonSelector: MutableState<Boolean>, seriesInfo: MutableState<XtreamSeriesInfo?>, episodeListState: LazyListState, seasonListState: LazyListState, focusRequester: FocusRequester, seasonSelectorIndex: MutableState<Int>): () -> Unit =
    {
        when {
            // Checked first, leaving seasons mode also stops the player and hides the stop dialog.
            EpisodeRowUi.readFavorite(isSeasonsMode) -> {
                isSeasonsMode.value = false
                mediaPlayer.stop()
                showStopDialog.value = false
            }

            // Leaving episode action mode launches TimedFlagCoroutine on isLoadingVideo.
            isEpisodeActionMode.value -> { isEpisodeActionMode.value = false; coroutineScope.launch(block = TimedFlagCoroutine(isLoadingVideo)) }
            // While a video is loading, back does nothing.
            !isLoadingVideo.value -> when {
                showStopDialog.value -> coroutineScope.launch(block = PausePlayerEffect(mediaPlayer, isFullscreen, showStopDialog))
                // The selector closes and scrolls only when there are two or more seasons,
                // otherwise back goes to onBack.
                showSeasonSelector.value -> when {
                    (seriesInfo.value?.seasons?.size ?: 0) > 1 -> {
                        showSeasonSelector.value =
                            false; coroutineScope.launch(block = SeasonScrollAction(episodeListState, seasonListState, focusRequester, seriesInfo, seasonSelectorIndex))
                    }

                    else -> onBack.invoke()
                }

                else -> onBack.invoke()
            }
        }

    }
