/*
 * Builds a callback that launches loadingStateUpdater in the given scope only when auto-play
 * hasn't been triggered, the player is shown and media isn't loading, and otherwise does nothing.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The three flags are read each time the callback runs, not when it is built.
 */
fun autoPlayTrigger(coroutineScope: CoroutineScope, autoPlayTriggered: MutableState<Boolean>, showPlayer: MutableState<Boolean>, mediaLoading: MutableState<Boolean>, selectedItem: MutableState<Any?>, isRefreshing: MutableState<Boolean>, context: Context, canPlay: Boolean, resumePositions: MutableState<Any?>, streamResumeLists: MutableState<Any?>, webdavResumeLists: MutableState<Any?>, saRows: MutableState<Any?>): () -> Unit =
    { if (!autoPlayTriggered.value && showPlayer.value && !mediaLoading.value) coroutineScope.launch(block = loadingStateUpdater(autoPlayTriggered, selectedItem, isRefreshing, context, canPlay, resumePositions, streamResumeLists, showPlayer, webdavResumeLists, saRows)) }
