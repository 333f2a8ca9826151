/*
 * Renders the continue-watching row inside a lazy list item. It reads the current catalog items
 * and builds a GridItemHandler and a UiActionLambda that are remembered across recompositions. It
 * then picks a fallback index and passes everything, with the column count, to
 * TvHomeRows.continueWatchingRow.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui2.UiActionLambda
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

internal class TvRecommendationsItem(
    private val onPrimaryAction: VodSelectHandler,
    private val onSecondaryAction: VodSelectHandler,
    private val onItemSelected: ComposeAction,
    private val items: State<List<CatalogItem>>,
    private val rowState: MutableIntState,
    private val columnState: MutableIntState,
    private val fallbackIndex: MutableState<Int>,
    private val pendingState: MutableIntState,
    private val useFallback: MutableIntState,
    private val fallbackIndexState: MutableIntState,
    private val columnCountState: MutableIntState
) {
    @Composable
    fun Content(scope: LazyItemScope) {
        // Reading items.value here subscribes this composable, so a new list recomposes the row.
        val recs = items.value
        // Keyed only on the two action handlers: a new GridItemHandler is built only when one of
        // them changes, and the row and column states are captured as they are.
        val itemHandler = remember(onPrimaryAction, onSecondaryAction) {
            GridItemHandler(onPrimaryAction, onSecondaryAction, rowState, columnState)
        }
        // Rebuilt only when onItemSelected changes.
        val selectHandler = remember(onItemSelected) {
            UiActionLambda(onItemSelected, fallbackIndex, pendingState)
        }
        // useFallback acts as a switch. At 0 the stored index is passed, so a stored 4 gives 4;
        // any other value passes -1.
        val fallback = if (useFallback.intValue == 0) fallbackIndexState.intValue else -1
        TvHomeRows.continueWatchingRow(recs, itemHandler, selectHandler, fallback, columnCountState.intValue)
    }
}
