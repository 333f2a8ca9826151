/*
 * Scrolls a lazy list to the index pending in indexState, where a negative value means no request,
 * then resets it to -1.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun LazyListScrollEffect(listState: LazyListState, indexState: MutableIntState) {
    if (indexState.intValue < 0) return
    val visible = listState.layoutInfo.visibleItemsInfo
    // An index already on screen is not scrolled to; the request is just cleared.
    if (visible.isNotEmpty() && visible.any { it.index == indexState.intValue }) {
        indexState.intValue = -1
        return
    }
    listState.scrollToItem(indexState.intValue)
    indexState.intValue = -1
}
