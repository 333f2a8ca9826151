/*
 * Watches the grid's first visible item index and calls pagination for each emitted index, passing
 * the shared paging flags, the context and the tab kind. Collecting never completes, so this
 * suspends until its coroutine is cancelled and must run in a launched effect or another coroutine
 * scope.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.grid.LazyGridState
import android.content.Context

suspend fun GridPagingEffect(
    gridState: LazyGridState, page: MutableState<Int>, loading: MutableState<Boolean>,
    endReached: MutableState<Boolean>, playbackError: MutableState<Boolean>, catalogEmpty: MutableState<Boolean>,
    context: Context, isMoviesTab: Boolean,
) {
    snapshotFlow { gridState.firstVisibleItemIndex }
        .collect { firstIdx -> pagination(firstIdx=firstIdx, currentPage=page, loading=loading, endReached=endReached, playbackError=playbackError, catalogEmpty=catalogEmpty, context=context, isMoviesTab=isMoviesTab) }
}
