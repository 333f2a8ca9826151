package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/**
 * Suspends until cancelled. snapshotFlow emits only when firstVisibleItemIndex changes, and each
 * new index goes to PagingLoadCollector together with the given states.
 */
internal suspend fun gridScrollTracker(
    gridState: LazyGridState,
    firstVisibleState: MutableState<Any?>,
    secondState: MutableState<Any?>,
    thirdState: MutableState<Any?>,
    fourthState: MutableState<Any?>,
    fifthState: MutableState<Any?>,
    context: Context,
    sixthState: MutableState<Any?>,
    seventhState: MutableState<Any?>,
    isEnabled: Boolean,
    eighthState: MutableState<Any?>
) {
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
