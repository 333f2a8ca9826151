package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carga la siguiente página de la búsqueda cuando el usuario se acerca al final
 * de la lista. Solo actúa con una query de al menos 2 caracteres.
 */
class PagingTrigger(
    private val items: MutableState<List<Pair<CatalogItem, String>>>,
    private val loadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val endReached: MutableState<Boolean>,
    private val query: MutableState<String>,
    private val page: MutableState<Int>,
    private val context: Context,
    private val autoLoad: Boolean,
) : FlowCollector<Int> {
    override suspend fun emit(index: Int) {
        // Fires within the last 6 items. With 20 loaded, any index from 14 on qualifies.
        if (index >= items.value.size - 6) {
            // loadingMore blocks overlapping loads while one is running.
            if (!loadingMore.value && hasMore.value && !endReached.value) {
                if (query.value.length >= 2) {
                                    loadingMore.value = true
                                    // The page advances before the search, so from page 1 the
                                    // request asks for page 2.
                                    page.value++
                                    searchCatalog(context, 15, items, hasMore, autoLoad, query.value, page.value)
                                    loadingMore.value = false
                }
            }
        }
    }
}
