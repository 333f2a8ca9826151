/*
 * Acts as one function object whose behaviour is fixed by its constructor: it fills a lazy grid
 * from a paginated list, opens a watched item from its saved state, or records focus changes. Each
 * constructor stores its arguments in two slots and two states. invoke casts them back according
 * to branch, so an argument of the wrong type fails with a ClassCastException.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import kotlin.jvm.internal.Lambda

internal class GridItemHandler : Lambda<Unit>, Function1<Any?, Unit> {

    /**
     * Set by the constructor: 0 builds grid content, 1 handles a watched item, and any other value
     * handles focus changes.
     */
    val branch: Int
    /**
     * In branches 0 and 1 these hold the movie and series VodSelectHandler. In branch 2 the first
     * holds the FocusRequester and the second the focus counter.
     */
    val firstSlot: Any?
    val secondSlot: Any?
    val firstState: MutableState<*>
    /**
     * Branch 0 reads the item list and loading flag from these states. Branch 1 writes a row and a
     * stream id, and branch 2 writes the focus state and the last focused requester.
     */
    val secondState: MutableState<*>

    // branch=1: watched item selection (VodSelectHandler pair + MutableIntState pair)
    constructor(selectVod: VodSelectHandler, selectSeries: VodSelectHandler,
                focusedRow: MutableIntState, focusedStreamId: MutableIntState) : super(1) {
        branch = 1
        firstSlot = selectVod
        secondSlot = selectSeries
        firstState = focusedRow
        secondState = focusedStreamId
    }

    // branch=0: grid content builder (MutableState<List<*>> + MutableState<Boolean> + VodSelectHandler pair)
    constructor(paginatedItems: MutableState<*>, selectVod: VodSelectHandler,
                selectSeries: VodSelectHandler, isLoadingMore: MutableState<*>) : super(1) {
        branch = 0
        firstSlot = selectVod
        secondSlot = selectSeries
        firstState = paginatedItems
        secondState = isLoadingMore
    }

    // branch=2: focus change handler (FocusRequester + MutableState pair + MutableIntState)
    constructor(focusRequester: FocusRequester, focusedItemState: MutableState<*>,
                lastFocused: MutableState<*>, focusArea: MutableIntState) : super(1) {
        branch = 2
        firstSlot = focusRequester
        secondSlot = focusArea
        firstState = focusedItemState
        secondState = lastFocused
    }

    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val scope = p1 as LazyGridScope
                val items = firstState.value as List<*>
                // Both selectors wrap the same list: the one built with 4 supplies item keys to
                // scope.items, and the one built with 5 supplies content types.
                val keyFn = ItemKeySelector(items, 4)
                val keyType = ItemKeySelector(items, 5)
                val selectVod = firstSlot as VodSelectHandler
                val selectSeries = secondSlot as VodSelectHandler
                scope.items(items.size, keyFn as (Int) -> Any, null, keyType) { with(LazyItemsContent(0, items, selectVod, selectSeries)) { ItemContent(it) } }
                val isLoadingMore = secondState.value as Boolean
                // While more pages load, one loading cell is appended after the items, with its
                // span taken from CastSelectorLambda.spanThreeItem.
                if (isLoadingMore) {
                    scope.item(null, CastSelectorLambda.spanThreeItem as LazyGridItemSpanScope.() -> GridItemSpan, null) { LoadingItemContent.Content(this) }
                }
            }
            1 -> {
                val watchItem = p1 as WatchStateDto
                (firstState as MutableIntState).intValue = 0
                val currentStreamId = watchItem.stream_id
                    ?: watchItem.series_id
                    ?: watchItem.contentId
                // The id prefers stream_id, then series_id, then contentId. A missing or
                // non-integer value becomes -1, so "123" gives 123 and "abc" gives -1.
                val streamIdInt = currentStreamId?.toIntOrNull() ?: -1
                (secondState as MutableIntState).intValue = streamIdInt
                val resolvedContentType = watchItem.contentType
                // Only "movie" and "episode" open anything; any other type only updates the two
                // states above.
                if (resolvedContentType == "movie") {
                    val rawId = watchItem.stream_id ?: watchItem.contentId
                    val movieId = rawId?.toIntOrNull() ?: 0
                    val movieTitle = watchItem.title ?: ""
                    val movieThumbnail = watchItem.imageUrl ?: ""
                    val catalogMovie = CatalogItem(
                        movieId, movieTitle, null, null, null,
                        movieThumbnail, watchItem.rating, watchItem.positionMs
                    )
                    val selectVod = firstSlot as VodSelectHandler
                    selectVod.invoke(catalogMovie)
                } else if (resolvedContentType == "episode") {
                    // Episodes go to the series handler, with series_id or parentId as the id and
                    // 0 as the fallback.
                    val episodeId = watchItem.series_id ?: watchItem.parentId
                    val episodeNum = episodeId?.toIntOrNull() ?: 0
                    // Keeps only the title text before the first " - ", so "Show - Episode 2"
                    // yields "Show". A title without that separator is kept whole.
                    val episodeLabel = watchItem.title?.substringBefore(" - ") ?: ""
                    val episodeCover = watchItem.imageUrl ?: ""
                    val catalogEpisode = CatalogItem(
                        episodeNum, episodeLabel, null, null, null, episodeCover
                    )
                    val selectSeries = secondSlot as VodSelectHandler
                    selectSeries.invoke(catalogEpisode)
                }
            }
            else -> {
                val focusState = p1 as FocusState
                val currentFocusState = firstState as MutableState<FocusState>
                currentFocusState.value = focusState
                // When the element gains focus, its requester becomes the last focused target and
                // the focus counter goes up by one, for example from 3 to 4.
                if (focusState.isFocused) {
                    val focusedTarget = secondState as MutableState<FocusRequester>
                    focusedTarget.value = firstSlot as FocusRequester
                    val focusArea = secondSlot as MutableIntState
                    focusArea.intValue = focusArea.intValue + 1
                }
            }
        }
    }
}
