/*
 * Watches the grid's first visible item index through snapshotFlow, which emits a value whenever
 * that index changes. Each value goes to a PaginationCollector built from the given states,
 * context, flag and the constant 2.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun scrollStateCollector(
    gridState: LazyGridState,
    scrollUpState: MutableState<Boolean>,
    effectiveStreamUrlState: MutableState<Long>,
    durationState: MutableState<Long>,
    positionState: MutableState<Boolean>,
    titleState: MutableState<String?>,
    context: Context,
    profileId: Boolean,
) {
    val snapshotFlowProducer = snapshotFlow<Int> { gridState.firstVisibleItemIndex }
    val collector = PaginationCollector(
        scrollUpState,
        effectiveStreamUrlState,
        durationState,
        positionState,
        titleState,
        context,
        profileId,
        2
    )
    // The snapshot flow never completes, so this call suspends until the calling coroutine is
    // cancelled.
    snapshotFlowProducer.collect(collector)
}
