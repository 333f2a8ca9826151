/*
 * Feeds a lazy grid's scroll position to pagination logic. A snapshotFlow over
 * FirstVisibleIndex(gridState, 3) emits when that value changes, and a PaginationCollector with
 * the five shared states, the context and the TV flag handles each value. collect suspends until
 * the calling coroutine is cancelled.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class GridFocusCollector(
    private val gridState: LazyGridState,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>,
    private val context: Context,
    private val isTvMode: Boolean
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow(FirstVisibleIndex(gridState, 3)).collect(
            PaginationCollector(state1, state2, state3, state4, state5, context, isTvMode, 1)
        )
    }
}
