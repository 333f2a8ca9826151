package app.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay

/** Plays a quick opacity pulse and opens a series detail for the given item. */
internal class SeriesDetailNavigation(
    val item: CatalogItem,
    val alphaState: MutableFloatState,
    val selectedItemState: MutableState<CatalogItem?>,
    val screenState: MutableState<AppState?>,
) {
    suspend fun run() {
        alphaState.floatValue = 1f
        // The screen switches 250 ms after the overlay turns opaque and it clears 50 ms later,
        // about 300 ms in all.
        delay(250)
        // The item is set before the screen so the detail screen already has it.
        selectedItemState.value = item
        screenState.value = AppState.SERIES_DETAIL
        delay(50)
        alphaState.floatValue = 0f
    }
}
