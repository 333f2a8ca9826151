package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Copies the view model's catalog into the screen state: the map per category, every channel
 * once in category order, and the channels of the selected category ("__all__" = all, "__fav__"
 * = the profile's live favorites).
 */
class CatalogSyncEffect(
    private val items: State<List<CategoryDto>>,
    private val visibleItemsState: MutableState<List<CatalogItem>>,
    private val itemsByCategory: State<Map<String, List<CatalogItem>>>,
    private val itemsByCategoryState: MutableState<Map<String, List<CatalogItem>>>,
    private val allItemsState: MutableState<List<CatalogItem>>,
    private val selectedCategoryState: MutableState<String>,
    private val categoryItemsState: MutableState<List<CatalogItem>>,
    private val context: Context,
    private val profileId: String,
    private val catalogLoadingState: MutableState<Boolean>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val map = itemsByCategory.value
        // Nothing is published until the view model has categories.
        if (items.value.isEmpty()) return
        itemsByCategoryState.value = map
        val all = map.values.flatten().distinctBy { it.streamId }
        allItemsState.value = all
        visibleItemsState.value = all
        when (val selected = selectedCategoryState.value) {
            "__all__" -> categoryItemsState.value = all
            "__fav__" -> FavoriteChannelsLoader(context, profileId, all, categoryItemsState).load()
            else -> categoryItemsState.value = map[selected] ?: emptyList()
        }
        catalogLoadingState.value = false
    }
}
