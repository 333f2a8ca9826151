/*
 * Builds a lazy row of CatalogRowItem entries for catalog items, passing each one its index, size
 * and callbacks. When more items can be loaded, a load-more indicator follows the last item.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.zalnovia.catalog.CatalogItem

internal class LazyRowBuilder2(
    private val items: List<CatalogItem>,

    private val showLoadMore: Boolean,

    private val onItemClick: (CatalogItem) -> Unit,

    private val onLoadMore: () -> Unit,

    private val onItemFocused: (CatalogItem) -> Unit,

    private val itemWidth: Int,

    private val itemHeight: Int
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Items are keyed by item.id, so ids must be unique in the list; Compose rejects duplicate
        // keys.
        scope.itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
            CatalogRowItem(index, item, onItemClick, onLoadMore, onItemFocused, itemWidth, itemHeight)
        }
        // Adds one trailing indicator after all the items.
        if (showLoadMore) {
            scope.item { LoadMoreIndicator() }
        }
    }
}
