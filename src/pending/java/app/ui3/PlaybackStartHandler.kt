/*
 * Handler that starts playback of a catalog item's latest episode. It ignores its argument, sets
 * loading on, shows the item's name and pauses the player right away, and only then launches
 * PlayLatestEpisode in the stored scope.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackStartHandler(
    private val item: CatalogItem,
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val context: Context,
    private val url: String,
    private val userAgent: String,
    private val referer: String,
    private val state2: MutableState<List<com.zalnovia.data.WatchStateDto>>,
    private val state3: MutableState<com.zalnovia.xtream.XtreamSeriesInfo?>,
    private val indexState: MutableIntState
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        loadingState.value = true
        titleState.value = item.name
        player.pause()
        // The state changes and the pause happen before this launch, so they take effect even if
        // the launched work is slow or fails.
        scope.launch { PlayLatestEpisode(context, item, url, userAgent, referer, state2, state3, indexState, scope) }
    }
}
