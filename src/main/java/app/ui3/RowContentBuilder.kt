/*
 * Fills a lazy list in a fixed order. First comes a leading section item built from the first
 * focus requester and both lists. Next comes one row per entry in rowItems. Last comes a
 * finalized-section item, added only when extraItems is non-empty. Every item receives the same
 * selectedState, so a selection made in one item is visible to the others.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.DeportesLigaDto
import com.zalnovia.data.DeportesPartidoDto

class RowContentBuilder(
    private val rowItems: List<DeportesLigaDto>,
    private val extraItems: List<DeportesPartidoDto>,
    private val firstFocusRequester: FocusRequester,
    private val selectedState: MutableState<String?>,
    private val labelMap: Map<String, FocusRequester>,
    private val showExtras: Boolean,
    private val extraFocusRequester: FocusRequester
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SectionItemContent(
                first = firstFocusRequester,
                second = rowItems,
                third = extraItems,
                source = selectedState, variant = 0
            )()
        }
        // Keys and content types both come from LeagueListLambda over rowItems and differ only in
        // the second argument, 2 or 3.
        scope.items(
            count = rowItems.size,
            key = LeagueListLambda(rowItems, 2) as (Int) -> Any,
            contentType = LeagueListLambda(rowItems, 3),
            itemContent = { ItemsLambda(rowItems, labelMap, selectedState).run { invoke(it) } }
        )
        // When extraItems is empty, the trailing item is left out and the list ends at the last
        // row.
        if (extraItems.isNotEmpty()) {
            scope.item {
                FinalizedSectionItem(
                    showExtras = showExtras,
                    extraFocusRequester = extraFocusRequester,
                    selectedState = selectedState
                )
            }
        }
    }
}
