/*
 * A no-argument callback that calls scrollToSelected with the scope, expanded state, list state
 * and items it holds.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScrollResetAction(
    private val scope: CoroutineScope,
    private val expanded: MutableState<Boolean>,
    private val listState: LazyListState,
    private val items: List<*>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Both branches make the same call, so kind does not change what happens.
        when (kind) {
            0 -> scrollToSelected(scope, expanded, listState, items)
            else -> scrollToSelected(scope, expanded, listState, items)
        }
    }
}
