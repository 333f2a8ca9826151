/*
 * Acts as an item-click callback that opens a detail screen: caseIndex 0 handles VOD items and any
 * other value handles series items. In TV mode the work is launched on the captured scope, through
 * openDetailAnimation for VOD or SeriesDetailNavigation for series. In other modes the item and
 * VOD_DETAIL or SERIES_DETAIL are set at once.
 */
package app.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.AppMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens the detail screen for a selected VOD item (caseIndex 0) or series item (any other caseIndex). */
internal class VodSelectHandler(
    val scope: CoroutineScope,
    val modeState: MutableState<AppMode?>,
    val alphaState: MutableFloatState,
    val selectedItemState: MutableState<CatalogItem?>,
    val screenState: MutableState<AppState?>,
    val caseIndex: Int,
) : (CatalogItem) -> Unit {
    override fun invoke(item: CatalogItem) {
        if (caseIndex == 0) {
            // A null mode is not TV, so it takes the direct branch.
            if (modeState.value == AppMode.TV) scope.launch {
                openDetailAnimation(item, alphaState, selectedItemState, screenState)
            }
            else { selectedItemState.value = item; screenState.value = AppState.VOD_DETAIL }
        } else {
            if (modeState.value == AppMode.TV) scope.launch {
                // Sets alpha to 1, waits 250 ms, then sets the item and SERIES_DETAIL, and after
                // 50 ms more sets alpha back to 0.
                SeriesDetailNavigation(item, alphaState, selectedItemState, screenState).run()
            }
            else { selectedItemState.value = item; screenState.value = AppState.SERIES_DETAIL }
        }
    }
}
