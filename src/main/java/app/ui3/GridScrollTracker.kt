/*
 * Watches the grid's first visible item index and hands each value to a PagingLoadCollector built
 * from the given states, context, isEnabled flag and eighthState.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.zalnovia.catalog.CatalogItem

internal suspend fun gridScrollTracker(
    gridState: LazyGridState,
    firstVisibleState: MutableState<List<Pair<CatalogItem, String>>>,
    secondState: MutableState<Boolean>,
    thirdState: MutableState<Boolean>,
    fourthState: MutableState<Boolean>,
    fifthState: MutableState<Int>,
    context: Context,
    sixthState: MutableState<String>,
    seventhState: MutableState<String>,
    isEnabled: Boolean,
    eighthState: MutableState<String>
) {
    // snapshotFlow emits the current index, then only new values when it changes; collect suspends
    // until the calling coroutine is cancelled, so this call never returns while the grid is being
    // watched.
    snapshotFlow { gridState.firstVisibleItemIndex }
        .collect(
            PagingLoadCollector(
                firstVisibleState,
                secondState,
                thirdState,
                fourthState,
                fifthState,
                context,
                sixthState,
                seventhState,
                isEnabled,
                eighthState
            )
        )
}
