/*
 * No-argument click action: it records the chosen index and stream id in shared state, then
 * forwards the item and the query as source tag to onSelect.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import com.zalnovia.catalog.CatalogItem

class SelectStreamAction(
    val streamIndex: Int,
    val item: CatalogItem,
    val onSelect: (item: CatalogItem, sourceTag: String) -> Unit,
    val query: String,
    val selectedIndexState: MutableIntState,
    val selectedStreamIdState: MutableIntState
) : Function0<Unit> {

    override operator fun invoke() {
        // Actualizar estado de selección ANTES de invocar onSelect
        selectedIndexState.intValue = streamIndex
        // Both writes happen before the callback, so onSelect already sees the new selection if it
        // reads these states.
        selectedStreamIdState.intValue = item.streamId
        onSelect(item, query)
    }
}
