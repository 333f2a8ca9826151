/*
 * Fills a lazy list with up to three kinds of rows. A recommendations row appears only when items
 * exist, one row per section appears when showRecent is set, and a final cached item is always
 * added. Every row receives the same selection, focus, column and paging states, so a change made
 * in one row is visible to the others.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui2.VodSelectHandler

internal class LazyColumnContent(
    private val showRecent: Boolean,
    private val compact: Boolean,
    private val itemsState: State<List<Any?>>,
    private val onSelect: VodSelectHandler,
    private val onAction: VodSelectHandler,
    private val onEmptyAction: Function0<Unit>,
    private val selectedIndex: MutableIntState,
    private val focusIndex: MutableIntState,
    private val expandedState: MutableState<Any?>,
    private val columns: MutableIntState,
    private val rowIndex: MutableIntState,
    private val offset: MutableIntState,
    private val lastIndex: MutableIntState,
    private val sections: State<List<Any?>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // When itemsState holds an empty list, the recommendations row is left out entirely.
        if (itemsState.value.isNotEmpty()) {
            scope.item {
                // Field names differ from the parameter names they feed: rowIndex becomes
                // rowMaxValue, offset becomes rowMinValue, lastIndex becomes pageValue, and
                // focusIndex and expandedState fill the serie slots. Check both sides before
                // renaming.
                TvRecommendationsItem(
                    listAction = onSelect,
                    episodeAction = onAction,
                    onEmptyAction = onEmptyAction,
                    items = itemsState,
                    selectedInternalItem = selectedIndex,
                    selectedInternalSerie = focusIndex,
                    selectedInternalSeries = expandedState,
                    colsValue = columns,
                    rowMaxValue = rowIndex,
                    rowMinValue = offset,
                    pageValue = lastIndex,
                ).invoke()
            }
        }
        
        if (showRecent) {
            // The sections list is read once, so count, keys, content types and each row's content
            // all index the same list.
            val sections = sections.value
            // The SectionKeySelector built with 0 supplies item keys and the one built with 1
            // supplies content types, both indexed by position in the sections list.
            scope.items(
                count = sections.size,
                key = SectionKeySelector(sections, 0),
                contentType = SectionKeySelector(sections, 1),
            ) { index: Int ->
                SeriesRowItemContent(
                    sections = sections,
                    compact = compact,
                    listAction = onSelect,
                    episodeAction = onAction,
                    onEmptyAction = onEmptyAction,
                    focusIndex = focusIndex,
                    selectedInternalItem = selectedIndex,
                    selectedInternalSerie = expandedState,
                    colsValue = columns,
                    rowMaxValue = rowIndex,
                    rowMinValue = offset,
                    pageValue = lastIndex,
                ).invoke(index)
            }
        }

        // This item is appended after everything else whatever the state, so the list always has
        // at least one item.
        scope.item { ComposableCache.lambdaSecond() }
    }
}
