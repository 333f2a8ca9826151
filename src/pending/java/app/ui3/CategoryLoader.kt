/*
 * Fills movies from series, copies the books map into items, and builds one deduplicated, sorted
 * list in numbers. It then picks selectedFiles from the current selectedPaths key and resets
 * selectedContentType last.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.xtream.XtreamLiveCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carga las categorías y los ítems del catálogo y aplica la categoría seleccionada. */
private suspend fun loadCategories(
    series:              State<List<CategoryDto>>,
    movies:              MutableState<List<XtreamLiveCategory>>,
    books:               State<Map<String, List<CatalogItem>>>,
    items:               MutableState<Map<String, List<CatalogItem>>>,
    numbers:             MutableState<List<CatalogItem>>,
    selectedPaths:       MutableState<String>,
    selectedFiles:       MutableState<List<CatalogItem>>,
    context:             Context,
    query:               String,
    selectedContentType: MutableState<Boolean>,
) {
    // An empty series returns early, which leaves every state, including selectedContentType,
    // unchanged.
    if (series.value.isEmpty()) return
    movies.value  = series.value.map { XtreamLiveCategory(it.id, it.name) }
    items.value   = books.value
    val allItems  = books.value.values.flatten()
    // An item listed in several categories appears once, because distinctBy keeps the first
    // occurrence of each streamId.
    val deduped   = allItems.distinctBy { it.streamId }.sortedWith(SeasonNumberComparator(15))
    numbers.value = deduped

    // "" is handled like "__all__" and rewritten to it. "__fav__" loads on the IO dispatcher. An
    // unknown key falls back to the full deduped list.
    when (val cat = selectedPaths.value) {
        "__all__", "" -> { selectedFiles.value = deduped; selectedPaths.value = "__all__" }
        "__fav__" -> withContext(Dispatchers.IO) { FavoriteIdsLoader(context, query, deduped, selectedFiles) }
        else      -> { selectedFiles.value = books.value[cat] ?: deduped }
    }
    // This runs only after the chosen branch finishes, including the suspended IO load.
    selectedContentType.value = false
}
