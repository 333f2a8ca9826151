/*
 * Adds one lazy-list entry per pair in items, using ItemKeyMapper(items, 8) for the content type
 * and RowItemContent to draw each cell with access to focusedState.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui2.RowItemContent
import com.zalnovia.catalog.CatalogItem

class LazyRowItemsBuilder2(
    val items: List<Pair<CatalogItem, String>>,
    val focusedState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With a null key, items are tracked by position, so reordering items moves cell state
        // along with the positions.
        scope.items(
            count = items.size,
            key = null,
            contentType = ItemKeyMapper(items, 8),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                RowItemContent(6, items, focusedState)
            )
        )
    }
}
