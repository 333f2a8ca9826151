/*
 * Plays the open transition of a VOD detail view in about 300 ms. Progress jumps to 1. After 250
 * ms the item is stored and the step becomes VOD_DETAIL. After 50 ms more, progress returns to 0.
 */
package app.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay

internal suspend fun openDetailAnimation(
    detailVodOpen: CatalogItem,
    detailOpenProgress: MutableFloatState,
    selectedVodItem: MutableState<CatalogItem?>,
    currentPulseStep: MutableState<AppState?>
) {
    detailOpenProgress.floatValue = 1.0f
    delay(250L)
    // The item is set before the step changes, so code reacting to VOD_DETAIL already finds it.
    selectedVodItem.value = detailVodOpen
    currentPulseStep.value = AppState.VOD_DETAIL
    delay(50L)
    detailOpenProgress.floatValue = 0.0f
}
