/*
 * Holds the data for one lazy-list item lambda in one of two shapes and renders the item at a
 * given index. Kind 0 or 1 holds entries and draws an EntryRow. The league constructor fixes kind
 * to 2, and those items draw a LigaFilterButton. The untyped fields are cast back to the types the
 * matching constructor stored.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.DeportesLigaDto

class ItemsLambda private constructor(
    val kind: Int,
    val items: List<*>,
    val state: Any,
    val content: Any
) {
    constructor(
        items: ArrayList<ListEntry>,
        listState: EntryListState,
        onEntryAction: (Any?, Any?, Any?) -> Unit,
        kind: Int
    ) : this(kind, items, listState, onEntryAction)

    constructor(
        items: List<DeportesLigaDto>,
        state: Map<String, FocusRequester>,
        content: MutableState<String?>
    ) : this(2, items, state, content)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun LazyItemScope.invoke(it: Int) {
        when (this@ItemsLambda.kind) {
            0, 1 -> {
                val entry = this@ItemsLambda.items[it] as ListEntry
                val listState = this@ItemsLambda.state as EntryListState
                EntryRow(entry, listState.markedEntries, listState.selection,
                    this@ItemsLambda.content as (Any?, Any?, Any?) -> Unit)
            }
            else -> {
                val item = this@ItemsLambda.items[it] as DeportesLigaDto
                val selected = this@ItemsLambda.content as MutableState<String?>
                val focusRequesters = this@ItemsLambda.state as Map<String, FocusRequester>
                val liga = item.liga
                val ligaUrl = item.ligaUrl
                // The button is active only when the selected league name equals this item's: a
                // selection of "A" lights only the item whose liga is "A".
                val isActive = selected.value == item.liga
                // If the map has no requester for this liga, a new one is remembered at this
                // item's position, so the button still gets a focus target.
                val focusRequester = focusRequesters[item.liga] ?: remember { FocusRequester() }
                // Keyed on the item, so a new select action is built only when a different league
                // occupies this slot.
                val onSelect = remember(item) { LigaSelectAction(item, selected, 1) }
                LigaFilterButton(liga, ligaUrl, isActive, focusRequester,
                    false, false, onSelect)
            }
        }
    }
}
