/*
 * Picks a start position, then either sends a cast request on a coroutine or starts local playback
 * through playEpisode. All episode metadata and UI state holders are captured at construction, so
 * one instance is bound to a single episode and button variant. invoke returns at once in both
 * branches, because the work runs in scope.
 */
package app.ui3

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// onClick lambda → play episode or cast to Roku
class PlaybackStartAction(
    private val fromStart: Boolean,
    private val watchState: WatchStateDto?,
    private val isRoku: Boolean,
    private val context: Context,
    private val scope: CoroutineScope,
    private val episode: XtreamEpisode,
    private val seriesName: String,
    private val epTitle: String,
    private val epSubtitle: String,
    private val url: String,
    private val item: CatalogItem,
    private val epPoster: String,
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Set<String>>,
    private val showControls: MutableState<Pair<String, Long>?>,
    private val hasFocus: MutableState<XtreamEpisode?>,
    private val focusPlayButton: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Falls back to 0 when watchState is null or has no saved position; e.g. fromStart false
        // with positionMs 90000 starts at 90000, and fromStart true always starts at 0.
        val startPos = if (fromStart) 0L else (watchState?.positionMs ?: 0L)
        if (isRoku) {
            // The toast is shown before the request is launched, so it appears even if the cast
            // later fails.
            Toast.makeText(context, "Enviando a Roku...", Toast.LENGTH_SHORT).show()
            // The launch is not awaited, and its outcome is not reported back here.
            scope.launch { rokuCastRequestCoroutine(
                seriesName,
                epTitle,
                epSubtitle,
                url,
                episode,
                item,
                startPos,
                epPoster,
            ) }
        } else {
            // Passes the player and the shared state holders through unchanged; playEpisode
            // decides how they are updated.
            playEpisode(scope, player, isPlaying, showControls, hasFocus, focusPlayButton, episode, startPos)
        }
    }
}
