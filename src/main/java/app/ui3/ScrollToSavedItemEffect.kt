package app.ui3

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Desplaza el grid hasta el item cuyo stream_id coincide con el guardado
 * y lo centra en vertical con animacion. Al terminar limpia
 * pending_restore_search.
 */
suspend fun ScrollToSavedItemEffect(
    listState: LazyGridState,
    streamIdState: MutableIntState,
    savedItemsState: State<List<Pair<CatalogItem, *>>>
) {
    val savedStreamId = streamIdState.intValue
    // A negative id means nothing is pending. This return, like the empty-list one, skips clearing
    // the pending state.
    if (savedStreamId < 0) return

    val items = savedItemsState.value
    if (items.isEmpty()) return

    // 1) Localizar por stream_id el indice real en los guardados
    val itemIdx = items.indexOfFirst {
        it.first.streamId == savedStreamId
    }

    if (itemIdx >= 0) {
        // 2) Colocar el indice del guardado en posicion 0
        listState.scrollToItem(itemIdx)

        // 3) Medir y centrar EN VERTICAL con animacion
        delay(50)
        // The 50 ms wait lets layoutInfo reflect the jump before measuring.
        val viewportH = listState.layoutInfo.viewportSize.height
        val itemInfo = listState.layoutInfo.visibleItemsInfo
            .find { it.index == itemIdx }
        // Items in the first row stay at the top without centring.
        if (itemInfo != null && itemInfo.row > 0) {
            // Example: offset 300, height 200 and viewport 800 give 400 - 400 = 0, so no scroll.
            val centerOfItem = itemInfo.offset.y +
                itemInfo.size.height / 2f
            val centerOfViewport = viewportH / 2f
            val scrollPx = centerOfItem - centerOfViewport
            // Shifts of 10 px or less are skipped.
            if (abs(scrollPx) > 10) {
                listState.animateScrollBy(
                    value = scrollPx,
                    animationSpec = tween(200)
                )
            }
        }
    }

    // 4) Limpiar pendiente
    streamIdState.intValue = -1
    // Reached even when the id is not in the list, so a missing item is not retried.
    KvStore.store.remove("pending_restore_search")
}
