/*
 * A click callback that calls TvHomeRows.setFlag on the shared state with true, then launches a
 * job on scope with items.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Activa el indicador y lanza la tarea que corresponde a kind.
class ActionClickHandler(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val items: Map<String, Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // kind 0 selects SyncFavoritesJob; any other value, negatives included, selects
            // SyncHistoryJob.
            0 -> { TvHomeRows.setFlag(state, true); scope.launch { SyncFavoritesJob(items) } }
            else -> { TvHomeRows.setFlag(state, true); scope.launch { SyncHistoryJob(items) } }
        }
    }
}
