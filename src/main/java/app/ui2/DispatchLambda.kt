/*
 * Turns one class into a zero-argument callback for several Compose screens. Each public
 * constructor packs its arguments into the fixed slots state, scope and first through fifth, and
 * tags them with a branch number. invoke() switches on that number and casts the slots back to the
 * types that constructor stored. Most branches change Compose state right away and start the
 * longer work in a coroutine on the given scope. The slot order used by each constructor must
 * match the casts in its branch.
 */
package app.ui2

import app.ui3.LoginAction
import app.ui3.applySeriesState
import app.ui3.RokuCastDeleter
import app.ui3.ScrollAndFocusItem
import app.ui3.SeasonFocusEffect
import app.ui3.selectPlaylist
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamSeason
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

// One callback class for several screens; each constructor picks the branch run by invoke().
class DispatchLambda private constructor(
    @JvmField val branch: Int,
    @JvmField val state: MutableState<*>,
    @JvmField val scope: CoroutineScope,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
) : () -> Unit {

    /**
     * Branch 1 stores activeCategory, categories, listState, items and requester in first through
     * fifth, and focusMode in state.
     */
    constructor(
        columnScope: ColumnScope,
        focusMode: MutableState<Boolean>,
        categories: ArrayList<String?>,
        scope: CoroutineScope,
        activeCategory: MutableState<String?>,
        listState: LazyListState,
        items: List<*>,
        requester: FocusRequester,
    ) : this(1, focusMode, scope, activeCategory, categories, listState, items, requester)

    /**
     * Branch 2 stores state1, state2 and state3 in first through third, series in fourth and the
     * requester holder in fifth.
     */
    constructor(
        scope: CoroutineScope,
        series: SeriesState,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        requester: MutableState<FocusRequester?>,
    ) : this(2, state, scope, state1, state2, state3, series, requester)

    /**
     * Branch 5 has no case of its own and falls to the else arm, with playlistState, selectedId,
     * listState, requester and playlists in first through fifth.
     */
    constructor(
        scope: CoroutineScope,
        listState: LazyListState,
        requester: FocusRequester,
        state: MutableState<*>,
        playlistState: MutableState<*>,
        playlists: List<*>,
        selectedId: MutableState<String?>,
    ) : this(5, state, scope, playlistState, selectedId, listState, requester, playlists)

    /**
     * Branch 0 stores counter, step, sizeState, floatState and intState in first through fifth, so
     * sizeState goes in third and floatState in fourth.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        counter: MutableState<Int>,
        step: MutableState<AppState>,
        floatState: MutableFloatState,
        sizeState: MutableState<*>,
        intState: MutableIntState,
    ) : this(0, state, scope, counter, step, sizeState, floatState, intState)

    /**
     * Branch 4 stores state1, streamUrl, player, current and previous in first through fifth.
     */
    constructor(
        scope: CoroutineScope,
        player: ExoPlayer,
        state: MutableState<Boolean>,
        state1: MutableState<Boolean>,
        current: String,
        previous: String,
        streamUrl: MutableState<String?>,
    ) : this(4, state, scope, state1, streamUrl, player, current, previous)

    /**
     * Branch 3 stores info, seasons, listState, firstFocus and sidebarFocus in first through
     * fifth, and the season index state in state.
     */
    constructor(
        scope: CoroutineScope,
        info: XtreamSeriesInfo,
        seasons: List<XtreamSeason>,
        listState: LazyListState,
        firstFocus: FocusRequester,
        sidebarFocus: FocusRequester,
        state: MutableState<*>,
    ) : this(3, state, scope, info, seasons, listState, firstFocus, sidebarFocus)

    /**
     * Branch 6 (the login button): callback, error, account, accountInput and passwordInput fill
     * first..fifth; state is the loading flag.
     */
    constructor(
        scope: CoroutineScope,
        callback: LoginCallback,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        account: MutableState<String>,
        accountInput: MutableState<String>,
        passwordInput: MutableState<String>,
    ) : this(6, loading, scope, callback, error, account, accountInput, passwordInput)

    /**
     * The slots hold state holders, not values, so each call reads their values as they are at
     * click time.
     */
    override fun invoke() {
        when (branch) {
            0 -> {
                (state as MutableState<Any?>).value = null
                val counter = first as MutableState<Int>
                counter.value = counter.value + 1
                val step = second as MutableState<AppState>
                // The previous step is read before it is overwritten with MAIN, and that old value
                // is what runPulse receives.
                val s = step.value
                step.value = AppState.MAIN
                val floatState = fourth as MutableFloatState
                val sizeState = third as MutableState<*>
                val intState = fifth as MutableIntState
                scope.launch {
                    runPulse(s, floatState, sizeState as MutableState<AppState>, intState)
                }
            }
            1 -> {
                if (state.value as Boolean) {
                    val activeCatId = first as State<String?>
                    val categories = second as ArrayList<String?>
                    val items = fourth as List<*>
                    // indexOf gives -1 when the active id is missing, which falls back to 0; with
                    // categories [a, b, c] and active b, the index is 1.
                    val idx = categories.indexOf(activeCatId.value).takeIf { it >= 0 } ?: 0
                    val listState = third as LazyListState
                    // The items list must hold one FocusRequester per category, so the computed
                    // index lines up with it.
                    scope.launch(block = ScrollAndFocusItem(listState, idx, items as List<FocusRequester>))
                } else {
                    val req = fifth as FocusRequester
                    // Any exception from requestFocus is caught, so the click never throws here.
                    runCatching { req.requestFocus() }
                }
            }
            2 -> {
                val series = fourth as SeriesState
                val requester = fifth as MutableState<FocusRequester?>
                val state1 = first as MutableState<*>
                val state2 = second as MutableState<*>
                val state3 = third as MutableState<*>
                // The series state is applied in a coroutine, so invoke() returns before it
                // finishes.
                scope.launch {
                    applySeriesState(
                        series, state, state1, state2, state3, requester
                    )
                }
            }
            3 -> {
                val info = first as XtreamSeriesInfo
                val seasons = second as List<XtreamSeason>
                val listState = third as LazyListState
                val firstFocus = fourth as FocusRequester
                val sidebarFocus = fifth as FocusRequester
                scope.launch {
                    // The SeasonFocusEffect is built inside the coroutine and run with that
                    // coroutine as its scope.
                    SeasonFocusEffect(
                        info, seasons, listState, firstFocus, sidebarFocus, state as MutableState<Int>
                    ).invoke(this)
                }
            }
            4 -> {
                (state as MutableState<Boolean>).value = false
                (first as MutableState<Boolean>).value = false
                // The cast flag is saved to the store as well, so the disabled state lasts beyond
                // this composition.
                KvStore.store.encode("roku_cast_enabled", false)
                val previous = fifth as String
                val current = fourth as String
                // The Roku cast is deleted in its own coroutine; local playback below starts
                // without waiting for it.
                scope.launch {
                    // RokuCastDeleter runs on the IO dispatcher and receives current and previous
                    // in that order, which is the reverse of their slot order.
                    withContext(Dispatchers.IO, RokuCastDeleter(current, previous, null) as suspend CoroutineScope.() -> Any?)
                }
                val streamState = second as MutableState<String?>
                // If no stream URL is set, the player is left untouched.
                streamState.value?.let { streamUrl ->
                    val mediaItem = MediaItem.fromUri(streamUrl)
                    val player = third as ExoPlayer
                    // The media item is set before prepare() and play(), which is the order the
                    // player needs to load the new source.
                    player.setMediaItem(mediaItem)
                    player.prepare()
                    player.play()
                }
            }
            6 -> {
                // The LoginAction is built from the state holders when the click happens, and its
                // run() is suspended in the coroutine.
                val action = LoginAction(first as LoginCallback, state as MutableState<Boolean>, second as MutableState<String?>, third as MutableState<Any?>, fourth as MutableState<String>, fifth as MutableState<String>)
                scope.launch { action.run() }
            }
            else -> {
                val listState = third as LazyListState
                val fr = fourth as FocusRequester
                val playlists = fifth as List<*>
                val playlistState = first as MutableState<*>
                val selectedId = second as MutableState<String?>
                scope.launch {
                    selectPlaylist(listState, fr, state, playlistState, playlists, selectedId)
                }
            }
        }
    }
}
