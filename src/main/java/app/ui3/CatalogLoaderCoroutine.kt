/*
 * Loads the first page of series into the shared items state and raises the full-screen loading
 * flag only when the local database has no series categories for the current source yet. The
 * category count runs on the IO dispatcher, then loadSeriesPage fetches page 1 with 30 items, and
 * loading is cleared after it returns.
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

private suspend fun CatalogLoaderCoroutine(
    context: Context,
    items: MutableState<List<CatalogItem>>,
    loading: MutableState<Boolean>,
    force: Boolean,
    resultState: MutableState<Boolean>
) {
    // Existing items end the call at once, so a repeat call fetches nothing and leaves loading
    // untouched.
    if (items.value.isNotEmpty()) return
    // Mostrar loading fullscreen si no hay datos en local todavía
    val creds = XtreamRepository.loadIptvCredentials()
    if (creds != null) {
        // With the own backend, categories are counted under one shared source id; otherwise
        // creds.second is used.
        val sourceId = if (ApiClient.useOwnBackend) "global_catalog" else creds.second
        val hasLocal = withContext(Dispatchers.IO) {
            IptvDatabase.get(context).catalogDao().countCategories(sourceId, "series")
        }
        if (hasLocal == 0) loading.value = true
    }
    loadSeriesPage(
        context = context,
        pageSize = 30,
        fileExists = force,
        series = items,
        hasMore = resultState,
        page = 1
    )
    loading.value = false
}
