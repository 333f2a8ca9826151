/*
 * Fills a LazyListScope with every item after the first two of the list, passing ListIndexLambda
 * values as key and content type and LazyRowItemContent as the item content.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope

private class LazyRowItemsBuilder(
    private val items: List<Any?>,
    private val itemKey: (Any?, Any?) -> Unit,
    private val itemContent: () -> Unit,
    private val focusedItem: (Any?) -> Unit,
    private val selectedIndex: Int,
    private val rowIndex: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // drop(2) skips the first two entries, so a list of two or fewer adds zero items.
        val rowItems = items.drop(2)
        scope.items(
            rowItems.size,
            ListIndexLambda(rowItems, 24),
            ListIndexLambda(rowItems, 25),
            LazyRowItemContent(rowItems, itemKey, itemContent, focusedItem, selectedIndex, rowIndex, 0)
        )
    }
}
