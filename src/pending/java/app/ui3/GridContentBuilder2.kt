/*
 * Fills a lazy grid with a full-width header row followed by either one placeholder item or one
 * cell per entry in items. The header is emitted in every case, so an empty list still shows it
 * above the placeholder.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

class GridContentBuilder2(
    private val items: List<Any?>,
    private val headers: List<Any?>,
    private val tabs: List<Any?>,
    private val selectedTab: MutableState<Any?>,
    private val showHeader: Boolean,
    private val sortKey: String,
    private val clickHandler: CountingMap,
    private val actionHandler: Callback3
) : EventCallback {
    override fun invoke(scope: LazyGridScope) {
        val headerSpan = CastSelectorLambda.fullSpanItem
        val tabList = tabs
        val tabState = selectedTab
        val headerList = headers
        val headerVisible = showHeader
        // Header row spanning the whole grid
        scope.item(key = null, span = headerSpan, contentType = null) {
            ComposeFactoryA.GridHeader(headerList, tabList, tabState, headerVisible)
        }
        val itemList = items
        val isEmpty = itemList.isEmpty()
        if (isEmpty) {
            // The placeholder uses halfSpanItem rather than the full span used by the header.
            scope.item(
                key = null,
                span = CastSelectorLambda.halfSpanItem,
                contentType = null,
                content = ComposeLambdaCacheB.emptyContent
            )
        } else {
            val count = itemList.size
            // ItemKeySelector with mode 0 supplies each cell's key, and with mode 1 its content
            // type, both looked up by index in itemList.
            val keySelector = ItemKeySelector(itemList, 0)
            val contentTypeSelector = ItemKeySelector(itemList, 1)
            val clicks = clickHandler
            val actions = actionHandler
            val key = sortKey
            // Each cell receives the whole list, sortKey, both handlers and its own index.
            scope.items(count, keySelector, null, contentTypeSelector) { index ->
                ItemContentLambda(itemList, key, clicks, actions, index)
            }
        }
    }
}
