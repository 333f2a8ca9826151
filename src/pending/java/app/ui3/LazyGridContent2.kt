package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui2.CatalogLambda
import com.zalnovia.catalog.CatalogItem

/**
 * The first grid item is always the sports row. After it comes either one empty-state item or one
 * item per catalog entry.
 */
internal fun LazyGridScope.LazyGridContent2(
    items: List<CatalogItem>,
    lastUsedFilter: Any?,
    deportesItems: List<UiStatus>,
    firstFocusRequester: FocusRequester,
    onTeamFocused: MutableState<Any?>,
    deportesSearch: Map<Any?, Any?>,
    tvLayout: Boolean,
    secondFocusRequester: FocusRequester?,
    selectedIndex: Int?,
    previewItemId: String?,
    onPreviewEnded: Y1.f_2?,
    thirdFocusRequester: FocusRequester?,
    onPreviewLoadingChanged: ((Any?, Any?, Any?, Any?) -> Unit)?,
    selectedGroupId: MutableState<Any?>?
) {
    // lastUsedFilter must hold a List, or this cast throws during composition.
    item(span = unusedSpanItem) {
        DeportesRowContent(
            items = lastUsedFilter as List<Any?>,
            entries = deportesItems,
            firstFocusRequester = firstFocusRequester,
            focusedState = onTeamFocused,
            labels = deportesSearch,
            enabled = tvLayout,
            secondFocusRequester = secondFocusRequester
        )
    }
    if (items.isEmpty()) {
        item(span = scoreSorter, content = emptyGridContent)
    } else {
        // Keys from Selector(items, 2) must be unique across the grid, because LazyGrid rejects
        // duplicate keys. Content types come from Selector(items, 3).
        items(
            count = items.size,
            key = Selector(items, 2),
            span = null,
            contentType = Selector(items, 3),
            itemContent = CatalogLambda(
                items,
                items,
                selectedIndex,
                previewItemId,
                onPreviewEnded,
                thirdFocusRequester,
                onPreviewLoadingChanged,
                selectedGroupId
            )
        )
    }
}
