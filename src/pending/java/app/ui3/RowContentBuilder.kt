package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Emits one leading "all" chip, then one item per row entry, then an optional section item, so the
 * list holds rowItems.size + 1 or + 2 items.
 */
class RowContentBuilder(
    private val rowItems: List<Pair<String, String>>,
    private val extraItems: List<Pair<String, String>>,
    private val firstFocusRequester: FocusRequester,
    private val selectedState: MutableState<String>,
    private val labelMap: Map<String, String>,
    private val showExtras: Boolean,
    private val extraFocusRequester: FocusRequester
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            AllChip(
                focusRequester = firstFocusRequester,
                rowItems = rowItems,
                extraItems = extraItems,
                selectedState = selectedState
            )
        }
        scope.items(
            count = rowItems.size,
            key = ListItemLambda(rowItems, 2),
            contentType = ListItemLambda(rowItems, 3),
            itemContent = ItemsLambda(rowItems, labelMap, selectedState)
        )
        // With no extra items the section item is left out entirely rather than shown empty.
        if (extraItems.isNotEmpty()) {
            scope.item {
                SectionItemContent(
                    showExtras = showExtras,
                    extraFocusRequester = extraFocusRequester,
                    selectedState = selectedState
                )
            }
        }
    }
}
