/*
 * Starts VOD playback for a catalog item, either from the saved position or from the start. On
 * invoke it first sets resumeFlag to the resume choice and playingFlag to true. It then hands off
 * to startVodPlayback with the chosen position.
 */
package app.ui3

import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto

private class ResumePlaybackAction(
    private val resume:         Boolean,
    private val watchState:     androidx.compose.runtime.MutableState<WatchStateDto?>,
    private val resumeFlag:     androidx.compose.runtime.MutableState<Boolean>,
    private val playingFlag:    androidx.compose.runtime.MutableState<Boolean>,
    private val scope:          kotlinx.coroutines.CoroutineScope,
    private val jobState:       androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val item:           CatalogItem,
    private val player:         ExoPlayer?,
    private val positionState:  androidx.compose.runtime.MutableState<Long>,
    private val context:        android.content.Context,
    private val controlsState:  androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    /**
     * When resume is true, watchState must already hold a value because it is read with !!; e.g. a
     * saved positionMs of 90000 starts there, while resume false starts at 0.
     */
    override fun invoke() { val positionMs = if (resume) watchState.value!!.positionMs else 0L; resumeFlag.value = resume; playingFlag.value = true; startVodPlayback(scope, jobState, item, player, positionState, context, controlsState, positionMs) }
}
