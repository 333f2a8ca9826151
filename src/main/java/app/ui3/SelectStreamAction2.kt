/*
 * Click action for a catalog stream: stores the row index and the item's stream id in two int
 * states, then passes the item to onSelected.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

internal class SelectStreamAction2(
    private val index: Int,
    private val item: CatalogItem,
    private val onSelected: VodSelectHandler,
    private val selectedIndexState: MutableIntState,
    private val selectedStreamIdState: MutableIntState,
    private val mode: Int,
) : Function0<Unit> {
    /**
     * The states are written before onSelected runs, so the handler can already read the new index
     * and stream id.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                selectedIndexState.intValue = index
                selectedStreamIdState.intValue = item.streamId
                onSelected(item)
            }
            else -> {
                selectedIndexState.intValue = index
                selectedStreamIdState.intValue = item.streamId
                onSelected(item)
            }
        }
    }
}
