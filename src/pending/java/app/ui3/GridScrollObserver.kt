/*
 * Watches the grid's first visible item index and passes each new value to GridLoadMoreCollector,
 * together with the paging flags, loaded list, page counter and tab type. It suspends until its
 * coroutine is cancelled.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun gridScrollObserver(
    gridState: LazyGridState,
    isLoadingPage: MutableState<Boolean>,
    hasMorePages: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    loadedItems: MutableState<List<Any>>,
    currentPage: MutableState<Int>,
    context: Context,
    isLiveTab: Boolean,
) {
    // snapshotFlow emits only when the index changes, so scrolling that keeps the same first item
    // emits nothing.
    snapshotFlow { gridState.firstVisibleItemIndex }
        .collect(
            GridLoadMoreCollector(
                isLoadingPage,
                hasMorePages,
                hasError,
                isRefreshing,
                loadedItems,
                currentPage,
                context,
                isLiveTab,
            )
        )
}
