/*
 * Fills the shared catalog list only while it is empty, handing the work to
 * TvHomeRows.loadCatalogItems. Before that it counts movies cached in Room and raises the loading
 * flag only when that count is zero.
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

/**
 * Carga el catálogo si la lista aún está vacía.
 * Solo muestra el spinner cuando Room no tiene items guardados.
 */
suspend fun CatalogLoadEffect(context: Context, catalogItems: MutableState<List<CatalogItem>>, isCatalogLoading: MutableState<Boolean>, force: Boolean, cacheCleared: MutableState<Boolean>) {
    if (catalogItems.value.isNotEmpty()) return
    val creds = XtreamRepository.loadIptvCredentials()
    if (creds != null) {
        // In own-backend mode every user shares one cache key. Otherwise the second credential
        // value keys the cache.
        val userHash = if (ApiClient.useOwnBackend) "global_catalog" else creds.second
        val catalogDao = IptvDatabase.get(context).catalogDao()
        val cached = withContext(Dispatchers.IO) { catalogDao.getMovieCount(userHash, null) }
        if (cached == 0) {
            isCatalogLoading.value = true
        }
    }
    TvHomeRows.loadCatalogItems(context, 30, force, catalogItems, cacheCleared, 1)
    // Cleared after the load returns, whether or not it was raised above.
    isCatalogLoading.value = false
}
