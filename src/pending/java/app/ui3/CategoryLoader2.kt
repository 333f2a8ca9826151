/*
 * Fills the live-category screen state from categories and items that are already loaded. It
 * converts the categories, copies the per-category map, builds one sorted list of all items
 * without repeated stream ids, and then picks the visible list from the selected category. Finally
 * it clears the loading flag. While the category list is empty nothing is changed, so the loading
 * flag stays as it was.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamLiveCategory

private class CategoryLoader2(
    private val categoriesState:   androidx.compose.runtime.State<List<com.zalnovia.data.CategoryDto>>,
    private val liveCategories:    androidx.compose.runtime.MutableState<List<XtreamLiveCategory>>,
    private val itemsByCategoryState: androidx.compose.runtime.State<Map<String, List<CatalogItem>>>,
    private val itemsByCategoryOut:   androidx.compose.runtime.MutableState<Map<String, List<CatalogItem>>>,
    private val filteredItems:     androidx.compose.runtime.MutableState<List<CatalogItem>>,
    private val selectedCategory:  androidx.compose.runtime.MutableState<String>,
    private val visibleItems:      androidx.compose.runtime.MutableState<List<CatalogItem>>,
    private val context:           android.content.Context,
    private val sourceId:          String,
    private val loadingState:      androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun loadCategories() {
        if (categoriesState.value.isNotEmpty()) {
            liveCategories.value = categoriesState.value.map { com.zalnovia.xtream.XtreamLiveCategory(it.id, it.name) }
            itemsByCategoryOut.value = itemsByCategoryState.value
            // All items across categories, one per stream id
            val all = itemsByCategoryState.value.values.flatten().distinctBy { it.streamId }.sortedWith(SeasonNumberComparator(14))
            filteredItems.value = all
            val cat = selectedCategory.value
            // An unknown category key falls back to the full list of all items.
            when {
                // An empty selection is treated as all items and stored as "__all__".
                cat == "__all__" || cat == "" -> { visibleItems.value = all; selectedCategory.value = "__all__" }
                // Favorites are resolved on the IO dispatcher by loadFavoriteChannels, which gets
                // the full list and the visible-items state.
                cat == "__fav__" -> {
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                        loadFavoriteChannels(context, sourceId, all, visibleItems)
                    }
                }
                else -> { visibleItems.value = itemsByCategoryState.value[cat] ?: all }
            }
            // Cleared only after the visible list is chosen, so in the favorites case only after
            // that lookup returns.
            loadingState.value = false
        }
    }
}
