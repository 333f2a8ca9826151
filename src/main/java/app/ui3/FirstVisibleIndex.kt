/*
 * Reports the first visible grid item's index, or -1 when empty.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridState

internal fun LazyGridState.firstVisibleIndex(): Int {
    return layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
}
