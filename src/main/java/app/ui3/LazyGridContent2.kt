package app.ui3

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui2.CatalogLambda
import app.ui3.ItemKeySelector as Selector
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.DeportesLigaDto
import com.zalnovia.data.DeportesPartidoDto

/**
 * The first grid item is always the sports row. After it comes either one empty-state item or one
 * item per catalog entry.
 */
internal fun LazyGridScope.LazyGridContent2(
    items: List<DeportesPartidoDto>,
    lastUsedFilter: Any?,
    deportesItems: List<DeportesPartidoDto>,
    firstFocusRequester: FocusRequester,
    onTeamFocused: MutableState<String?>,
    deportesSearch: Map<String, FocusRequester>,
    tvLayout: Boolean,
    secondFocusRequester: FocusRequester,
    selectedIndex: Int?,
    previewItemId: String?,
    onPreviewEnded: Map<Int, Int>,
    thirdFocusRequester: FocusRequester?,
    onPreviewLoadingChanged: (Int, String?, String?, Long?) -> Unit,
    selectedGroupId: MutableState<Boolean>
) {
    // lastUsedFilter must hold a List, or this cast throws during composition.
    item(span = CastSelectorLambda.unusedSpanItem as LazyGridItemSpanScope.() -> GridItemSpan) {
        DeportesRowContent(
            items = lastUsedFilter as List<DeportesLigaDto>,
            entries = deportesItems,
            firstFocusRequester = firstFocusRequester,
            focusedState = onTeamFocused,
            labels = deportesSearch,
            enabled = tvLayout,
            secondFocusRequester = secondFocusRequester
        )(this)
    }
    if (items.isEmpty()) {
        item(span = CastSelectorLambda.fullSpanItem as LazyGridItemSpanScope.() -> GridItemSpan, content = { NoEventsMessage() })
    } else {
        // Keys from Selector(items, 2) must be unique across the grid, because LazyGrid rejects
        // duplicate keys. Content types come from Selector(items, 3).
        items(
            count = items.size,
            key = Selector(items, 2) as (Int) -> Any,
            span = null,
            contentType = Selector(items, 3),
            itemContent = CatalogLambda(
                items,
                items,
                selectedIndex,
                previewItemId,
                onPreviewEnded,
                thirdFocusRequester,
                { id: Int?, title: String?, link: String?, kickoff: Long? -> onPreviewLoadingChanged(id!!, title, link, kickoff) },
                selectedGroupId
            ) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
