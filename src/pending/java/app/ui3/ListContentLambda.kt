/*
 * Stores an EventsTab call as a composable lambda; every kind value passes the same data, list
 * state and item content, so kind does not change what is drawn.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

internal class ListContentLambda(
    private val data: EventsTabData,
    private val listState: LazyListState,
    private val content: @Composable (Any?) -> Unit,
    private val kind: Int,
) {
    val instance: @Composable () -> Unit = {
        when (kind) {
            1 -> EventsTab(data, listState, content)
            else -> EventsTab(data, listState, content)
        }
    }
}
