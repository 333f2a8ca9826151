/*
 * Reloads the catalog from the first page and marks loading while the reload runs.
 */
package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem
import androidx.compose.runtime.MutableState

internal class RefreshLoadTask(
    private val isLoading: MutableState<Boolean>,

    private val currentPage: MutableState<Int>,

    private val context: Context,

    private val catalogState: MutableState<String>,

    private val categoryState: MutableState<String>,

    private val isRefreshing: Boolean,

    private val sourceState: MutableState<String>,

    private val errorState: MutableState<List<Pair<CatalogItem, String>>>,

    private val hasMoreState: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        isLoading.value = true
        currentPage.value = 1
        // Passes page 1 to match the currentPage reset above, with a fixed count of 30.
        loadCatalog(context, 30, catalogState, categoryState, isRefreshing, sourceState, errorState, hasMoreState, 1, true)
        // Because invoke suspends, isLoading turns false only after loadCatalog returns.
        isLoading.value = false
    }
}
