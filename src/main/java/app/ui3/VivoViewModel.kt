package app.ui3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.toCatalogItem
import com.zalnovia.data.local.toDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Live categories and the channels of each category, read from the catalog database for the
 * VIVO tab.
 */
class VivoViewModel(application: Application) : AndroidViewModel(application) {
    private val database = IptvDatabase.get(application)
    private val _items = MutableStateFlow<List<CategoryDto>>(emptyList())
    val items: StateFlow<List<CategoryDto>> = _items
    private val _itemsByCategory = MutableStateFlow<Map<String, List<CatalogItem>>>(emptyMap())
    val itemsByCategory: StateFlow<Map<String, List<CatalogItem>>> = _itemsByCategory

    /** Both flows are published only after every category has been queried. */
    suspend fun load(accountKey: String, showAdult: Boolean) {
        val dao = database.catalogDao()
        val categories = dao.getCategories(accountKey, "live", showAdult)
        val rows = LinkedHashMap<String, List<CatalogItem>>()
        for (category in categories) {
            rows[category.categoryId] = dao.getItems(accountKey, "live", category.categoryId).map { it.toCatalogItem() }
        }
        _items.value = categories.map { it.toDto() }
        _itemsByCategory.value = rows
    }
}
