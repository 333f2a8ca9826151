/*
 * Click action that starts playback of a catalog item, either from a saved watch position or from
 * zero. Both public constructors take the same nine arguments in different orders, and each fixes
 * the private mode: the first sets 1, the second sets 0. invoke checks mode each time; mode 0
 * passes the saved position to startPlayback, and any other mode sets watchState and loadingState
 * and then calls PlaybackUtils.startVodPlayback at 0 ms.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import kotlinx.coroutines.CoroutineScope

internal class PlaybackStartAction2 private constructor(
    private val mode: Int,
    private val watchState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val resumeFlag: MutableState<Boolean>,
    private val item: CatalogItem,
    private val player: ExoPlayer,
    private val pendingState: MutableState<Boolean>,
    private val context: Context,
    private val positionState: MutableState<Long>
) : () -> Unit {

    /**
     * The overload is chosen by where the CoroutineScope sits: as third argument it picks this
     * mode 1 constructor, as second argument the mode 0 one below.
     */
    constructor(
        watchState: MutableState<Any?>,
        loadingState: MutableState<Boolean>,
        scope: CoroutineScope,
        resumeFlag: MutableState<Boolean>,
        item: CatalogItem,
        player: ExoPlayer,
        pendingState: MutableState<Boolean>,
        context: Context,
        positionState: MutableState<Long>
    ) : this(1, watchState, loadingState, scope, resumeFlag, item, player, pendingState, context, positionState)

    constructor(
        watchState: MutableState<Any?>,
        scope: CoroutineScope,
        loadingState: MutableState<Boolean>,
        item: CatalogItem,
        player: ExoPlayer,
        resumeFlag: MutableState<Boolean>,
        context: Context,
        pendingState: MutableState<Boolean>,
        positionState: MutableState<Long>
    ) : this(0, watchState, loadingState, scope, resumeFlag, item, player, pendingState, context, positionState)

    override fun invoke() {
        // Mode 0 starts at the saved watch position, the other mode starts from the beginning
        when (mode) {
            0 -> {
                // watchState must hold a WatchStateDto or null here, or the cast throws; null or a
                // missing position gives start 0, and positionMs 90000 starts 90 seconds in.
                val watch = watchState.value as WatchStateDto?
                val start = watch?.positionMs ?: 0L
                startPlayback(
                    scope,
                    loadingState,
                    item,
                    player,
                    resumeFlag,
                    context,
                    pendingState,
                    positionState,
                    start
                )
            }
            else -> {
                // watchState becomes false and loadingState true before startVodPlayback is
                // called, so code reading them during that call already sees the new values.
                watchState.value = false
                loadingState.value = true
                PlaybackUtils.startVodPlayback(
                    scope,
                    resumeFlag,
                    item,
                    player,
                    pendingState,
                    context,
                    positionState,
                    0L
                )
            }
        }
    }
}
