/*
 * Adds the sports screen's grid items: one item holding the league row, then either a single
 * no-events message or one cell per match. The league row gets the league list, finished matches,
 * both focus requesters, selected-league state, the requester map and showFinished. The match
 * cells are drawn by a CatalogLambda that also gets the selected index, time zone, feed numbers,
 * selected requester, click callback and dropdown state.
 */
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

internal fun LazyGridScope.LazyGridContent2(
    items: List<DeportesPartidoDto>,
    leagues: Any?,
    finishedMatches: List<DeportesPartidoDto>,
    firstFocusRequester: FocusRequester,
    selectedLeague: MutableState<String?>,
    leagueRequesters: Map<String, FocusRequester>,
    showFinished: Boolean,
    secondFocusRequester: FocusRequester,
    selectedIndex: Int?,
    timeZoneId: String?,
    feedNumbers: Map<Int, Int>,
    selectedRequester: FocusRequester?,
    onItemClick: (Int, String?, String?, Long?) -> Unit,
    dropdownOpen: MutableState<Boolean>
) {
    // leagues must hold a List, or this cast throws during composition.
    item(span = CastSelectorLambda.unusedSpanItem as LazyGridItemSpanScope.() -> GridItemSpan) {
        // DeportesRowContent returns a function, which is called at once with this item scope to
        // draw the row.
        DeportesRowContent(
            items = leagues as List<DeportesLigaDto>,
            entries = finishedMatches,
            firstFocusRequester = firstFocusRequester,
            selectedState = selectedLeague,
            labelMap = leagueRequesters,
            showExtras = showFinished,
            secondFocusRequester = secondFocusRequester
        )(this)
    }
    if (items.isEmpty()) {
        // An empty match list still yields exactly one item, spanning as fullSpanItem sets, so the
        // message shows below the league row.
        item(span = CastSelectorLambda.fullSpanItem as LazyGridItemSpanScope.() -> GridItemSpan, content = { NoEventsMessage() })
    } else {
        // Keys and content types come from ItemKeySelector in modes 2 and 3; a null span gives
        // each match the grid's default span. The click wrapper forces the id with !!, so a null
        // id throws before onItemClick is reached.
        items(
            count = items.size,
            key = Selector(items, 2) as (Int) -> Any,
            span = null,
            contentType = Selector(items, 3),
            itemContent = CatalogLambda(
                items,
                items,
                selectedIndex,
                timeZoneId,
                feedNumbers,
                selectedRequester,
                { id: Int?, title: String?, link: String?, kickoff: Long? -> onItemClick(id!!, title, link, kickoff) },
                dropdownOpen
            ) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
