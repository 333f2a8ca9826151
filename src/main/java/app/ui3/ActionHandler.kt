/*
 * Packs an integer kind and two untyped captured values into one zero-argument callable, so a
 * single class can stand in for many small click, focus and lookup lambdas. invoke switches on
 * kind, casts first and second to the types that branch expects, and runs the action. Callers must
 * put each value in the slot its kind reads: some kinds take the callback from first and the data
 * from second, others the reverse. The movie and series kinds also write to the shared KvStore
 * before navigating.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui2.KvStore
import app.ui3.HomeTab as CatalogEntry
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamSeason

/**
 * Kinds of ActionHandler; each selects the action run by invoke()
 * on the two captured values.
 */
internal const val KIND_SEARCH_HOME_ITEM_INFO = 0
internal const val KIND_MOVIE = 1
internal const val KIND_SERIES = 2
internal const val KIND_VIDEO_LIST = 3
internal const val KIND_VOD_SET_FOCUS = 4
internal const val KIND_SEARCH_HIDE = 5
internal const val KIND_SEARCH_FOCUS = 6
internal const val KIND_SEASON_UID = 7
internal const val KIND_FAVORITE_LIST = 8
internal const val KIND_WATCH_STATE_LIST = 9
internal const val KIND_EPG_GET = 10

// Returns Unit, except for KIND_EPG_GET, which returns the index of the
// programme airing now, or -1. Any other kind runs both captured actions.
internal class ActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any {

    // Handler invoked with the item's title, id and false.
    constructor(
        handler: (String, Long, Boolean) -> Unit,
        itemInfo: SearchHomeItemInfo,
    ) : this(KIND_SEARCH_HOME_ITEM_INFO, first = handler, second = itemInfo)

    /**
     * Casts to function types and generic states check only the raw class, so a callback with the
     * wrong parameter types is not caught here and fails later, when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            KIND_SEARCH_HOME_ITEM_INFO -> {
                val info = second as SearchHomeItemInfo
                val handler = first as (String, Long, Boolean) -> Unit
                handler(info.title, info.id, false)
            }
            KIND_MOVIE -> {
                val item = first as CatalogItem
                val onNavigate = second as (CatalogItem) -> Unit
                // Written before onNavigate runs, so anything the navigation reads under this key
                // already holds this item's stream id.
                KvStore.store.encode("pending_restore_movie", item.streamId)
                onNavigate(item)
            }
            KIND_SERIES -> {
                val item = first as CatalogItem
                val onNavigate = second as (CatalogItem) -> Unit
                KvStore.store.encode("pending_restore_series", item.streamId)
                onNavigate(item)
            }
            KIND_VIDEO_LIST -> {
                // Unlike the movie and series kinds, the item sits in second and the callback in
                // first.
                val item = second as CatalogEntry
                val onSelect = first as (CatalogEntry) -> Unit
                onSelect(item)
            }
            KIND_VOD_SET_FOCUS -> {
                val el = second as MutableState<HomeSection?>
                // The section changes even if focusing fails: a missing map entry skips the
                // request, and any exception from requestFocus is swallowed.
                el.value = HomeSection.RECOMMENDATIONS
                try {
                    val fr = (first as Map<HomeSection, FocusRequester>)[HomeSection.RECOMMENDATIONS]
                    fr?.requestFocus()
                } catch (_: Exception) {}
            }
            KIND_SEARCH_HIDE -> {
                val show = second as MutableState<Boolean>
                show.value = false
                // A null keyboard controller still hides the search; only the keyboard call is
                // skipped.
                val kb = first as SoftwareKeyboardController?
                kb?.hide()
            }
            KIND_SEARCH_FOCUS -> {
                val fr = first as FocusRequester
                val kb = second as SoftwareKeyboardController?
                fr.requestFocus()
                // Focus is requested before the keyboard is shown; with a null controller only the
                // focus moves.
                kb?.show()
            }
            KIND_SEASON_UID -> {
                val el = first as XtreamSeason
                val state = second as MutableIntState
                state.intValue = el.seasonNumber
            }
            KIND_FAVORITE_LIST -> {
                val el = second as FavoriteEntity
                val onSelect = first as (FavoriteEntity) -> Unit
                onSelect(el)
            }
            KIND_WATCH_STATE_LIST -> {
                val el = second as WatchStateEntity
                val onSelect = first as (WatchStateEntity) -> Unit
                onSelect(el)
            }
            KIND_EPG_GET -> {
                val programs = first as List<EpgProgrammeEntity>
                val tz = second as State<Long>
                val tvm = tz.value
                // Intervals are half-open. With programmes [0, 3600000) and [3600000, 7200000) and
                // a time of 3600000, index 1 is returned. Overlaps resolve to the earliest in list
                // order, and an empty list gives -1.
                return programs.indexOfFirst { it.startMs <= tvm && it.endMs > tvm }
            }
            else -> {
                (first as () -> Unit)()
                (second as () -> Unit)()
            }
        }
        // Every branch except the EPG lookup falls through to here.
        return Unit
    }
}
