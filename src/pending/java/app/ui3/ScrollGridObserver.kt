/*
 * Turns the grid state into a snapshotFlow via FirstVisibleIndex and collects it with a
 * GuardedFlowCollector over the items and trigger, suspending until cancelled.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

private class ScrollGridObserver(
    private val gridState: LazyGridState,
    private val items: List<VodItem>,
    private val observer: AutoPlayTrigger
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(FirstVisibleIndex(gridState, 5))
            .collect(GuardedFlowCollector(0, items, observer))
    }
}
