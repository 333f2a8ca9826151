/*
 * Watches a flow of visible list indices and loads the next catalog page as the user nears the end
 * of heroShuffledList. Each emitted index goes to checkLoadMore. When the checks pass, it advances
 * currentPageState and calls loadCatalog with a page size of 30, the filter and query states and
 * the isSeries flag.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.flow.FlowCollector

class PagingLoadCollector(
    private val heroShuffledList:   MutableState<List<Pair<CatalogItem, String>>>,
    private val isLoadingMore:      MutableState<Boolean>,
    private val catalogLoaded:      MutableState<Boolean>,
    private val allLoaded:          MutableState<Boolean>,
    private val currentPageState:   MutableState<Int>,
    private val context:            Context,
    private val filterState:        MutableState<String>,
    private val queryState:         MutableState<String>,
    private val isSeries:           Boolean,
    private val statusState:        MutableState<String>,
) : FlowCollector<Int> {

    // Pide la página siguiente cuando el índice visible se acerca al final de la lista.
    suspend fun checkLoadMore(index: Int) {
        // Triggers when the index is within 6 of the end: with 30 items, index 24 or higher
        // qualifies.
        if (index >= heroShuffledList.value.size - 6) {
            // Skips the load while one is already running, before the first catalog load finishes,
            // or once allLoaded is set.
            if (!isLoadingMore.value && catalogLoaded.value && !allLoaded.value) {
                isLoadingMore.value = true
                // The page number advances before the load, so loadCatalog receives the new page.
                currentPageState.value = currentPageState.value + 1
                val page = currentPageState.value
                loadCatalog(context, 30, filterState, queryState, isSeries, statusState, heroShuffledList, catalogLoaded, page, false)
                isLoadingMore.value = false
            }
        }
    }

    override suspend fun emit(value: Int) { checkLoadMore(value) }
}
