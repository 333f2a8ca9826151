/*
 * Loads the first page of movies into shared Compose state, and does nothing if items are already
 * present. The loading flag is raised only when the local database holds no movie categories for
 * the current catalog profile. The flag is cleared once the page load returns.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CatalogLoader(
    context: Context,
    catalogItems: MutableState<List<CatalogItem>>,
    catalogLoading: MutableState<Boolean>,
    refreshing: Boolean,
    catalogError: MutableState<Boolean>
) {
    val defaultTab = DEFAULT_TAB
    // Returning early when the list is filled means a relaunch or recomposition never reloads over
    // existing items.
    if (catalogItems.value.isNotEmpty()) return

    val credentials = XtreamRepository.loadIptvCredentials()
    if (credentials != null) {
        // The profile key is the fixed "global_catalog" when the own backend is used, otherwise
        // the second element of the stored credentials.
        val catalogProfileId = if (ApiClient.useOwnBackend) "global_catalog" else credentials.second
        val dao = IptvDatabase.get(context).catalogDao()
        val count = withContext(Dispatchers.IO) {
            countMovieCategories(dao, catalogProfileId)
        }
        // With cached categories the page loads without the loading flag being raised.
        if (count == 0) {
            catalogLoading.value = true
        }
    }
    loadMoviesPage(context, 30, refreshing, catalogItems, catalogError, 1)
    // This runs only if loadMoviesPage returns normally; if it throws, the flag keeps its current
    // value.
    catalogLoading.value = false
}
