/*
 * Packs the start of playback into a no-argument callback for either a series episode or a catalog
 * item. The two public constructors fix mode to 0 or 1, putting the episode or Context in target
 * and the selected state or CatalogItem in payload, both typed Any; invoke casts them back
 * according to mode. Mode 0 sets four flags and hands off to EpisodeRowUi.startPlayback, while
 * mode 1 reads the saved position and calls startPlayback.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.CoroutineScope

// mode 0: episodio de serie (target = XtreamEpisode); otro valor: contenido del catálogo (target = Context)
private class PlaybackCallback private constructor(
    private val mode: Int,
    private val target: Any,
    private val progressState: MutableState<Boolean>,
    private val positionState: MutableState<*>,
    private val scope: CoroutineScope,
    private val adFile: MutableState<Boolean>,
    private val payload: Any,
    private val player: ExoPlayer,
    private val cancelled: MutableState<Boolean>,
    private val cachePolicy: MutableState<Boolean>,
    private val errorDialog: MutableState<String?>
) : () -> Unit {

    constructor(
        context: Context,
        progressState: MutableState<Boolean>,
        positionState: MutableState<WatchStateDto?>,
        scope: CoroutineScope,
        adFile: MutableState<Boolean>,
        item: CatalogItem,
        player: ExoPlayer,
        cancelled: MutableState<Boolean>,
        cachePolicy: MutableState<Boolean>,
        errorDialog: MutableState<String?>
    ) : this(1, context, progressState, positionState, scope, adFile, item, player, cancelled, cachePolicy, errorDialog)

    /**
     * Takes scope after cancelled, unlike the Context constructor; the delegation reorders
     * arguments into the primary order, and selectedState becomes payload.
     */
    constructor(
        episode: XtreamEpisode,
        progressState: MutableState<Boolean>,
        positionState: MutableState<Boolean>,
        adFile: MutableState<Boolean>,
        cancelled: MutableState<Boolean>,
        scope: CoroutineScope,
        player: ExoPlayer,
        cachePolicy: MutableState<Boolean>,
        errorDialog: MutableState<String?>,
        selectedState: MutableState<*>
    ) : this(0, episode, progressState, positionState, scope, adFile, selectedState, player, cancelled, cachePolicy, errorDialog)

    override fun invoke() {
        when (mode) {
            0 -> {
                progressState.value = false
                // The cast holds because mode 0 only comes from the episode constructor, whose
                // positionState is MutableState<Boolean>.
                @Suppress("UNCHECKED_CAST")
                (positionState as MutableState<Boolean>).value = false
                adFile.value = true
                cancelled.value = true
                val episode = target as XtreamEpisode
                EpisodeRowUi.startPlayback(scope, player, cachePolicy, errorDialog, payload as MutableState<*>, episode)
            }
            else -> {
                // Los fallos aquí se ignoran y la reproducción continúa
                try {
                    val ctx = target as Context
                    val db = a1.b_2.b(ctx)
                    k1.j.b()
                    db.c.b(true)
                } catch (e: Exception) {}
                progressState.value = false
                // The WatchStateDto cast matches the Context constructor; with no stored state the
                // position is 0L.
                val pos = (positionState.value as WatchStateDto?)?.positionMs ?: 0L
                // Unlike mode 0, this path leaves positionState, adFile and cancelled unchanged
                // before starting.
                startPlayback(scope, adFile, payload as CatalogItem, player, cancelled, target as Context, cachePolicy, errorDialog, pos)
            }
        }
    }
}
