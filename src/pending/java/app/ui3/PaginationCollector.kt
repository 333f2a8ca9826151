/*
 * Collects a stream of last-visible indices and, when the list is nearly scrolled through, loads
 * the next 30-item page of one of four content kinds into shared state.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PaginationCollector(
    private val pages: MutableState<List<M3uItem>>,
    private val loading: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val pageCounter: MutableState<Int>,
    private val context: Context,
    private val autoLoad: Boolean,
    private val kind: Int,
) : FlowCollector<Int> {

    // Loads the next page once the visible index gets within 5 items of the end
    private suspend fun loadNextPage(lastVisible: Int) {
        // With 40 items loaded, index 34 returns early (34 < 35) and index 35 goes on; a load
        // already running, no more pages, or busy also stops it.
        if (lastVisible < pages.value.size - 5 || loading.value || !hasMore.value || busy.value) return
        loading.value = true
        // The counter is raised before loading, so the page number passed on is the new value.
        pageCounter.value = pageCounter.value + 1
        val pageToLoad = pageCounter.value
        // Kind 0 selects movies, 1 series and 2 catalog items; any other value uses
        // loadCatalogItems2.
        when (kind) {
            0 -> loadMoviesPage(context, 30, autoLoad, pages, hasMore, pageToLoad)
            1 -> loadSeriesPage(context, 30, autoLoad, pages, hasMore, pageToLoad)
            2 -> loadCatalogItems(context, 30, autoLoad, pages, hasMore, pageToLoad)
            else -> loadCatalogItems2(context, 30, autoLoad, pages, hasMore, pageToLoad)
        }
        loading.value = false
    }

    /**
     * Each emitted index goes straight to the threshold check, so repeated indices cause no load
     * while one is running.
     */
    override suspend fun emit(value: Int) { loadNextPage(value) }
}
