/*
 * Fills the catalog list state with a first page via loadCatalogItems, raising the loading flag
 * beforehand only when IPTV credentials exist and the local cache for the chosen scope holds no
 * items.
 */
package app.ui3

import android.content.Context
import app.ui3.TvHomeRows.loadCatalogItems
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun catalogLoader3(
    ctx: Context,
    items: MutableState<List<CatalogItem>>,
    isLoading: MutableState<Boolean>,
    refreshCatalog: Boolean,
    hasMore: MutableState<Boolean>,
) {
    // A list that is already filled is left alone, and so is the loading flag.
    if (items.value.isNotEmpty()) return
    val iptvCreds = XtreamRepository.loadIptvCredentials()
    if (iptvCreds != null) {
        val playlistUrl = iptvCreds.second
        // The cache scope is one shared key when useOwnBackend is true, and the playlist URL when
        // it is false or null.
        val scopeId = if (ApiClient.useOwnBackend == true) "global_catalog" else playlistUrl
        val dao = IptvDatabase.get(ctx).catalogDao()
        val cachedCount = withContext(Dispatchers.IO) { dao.getItemsCount(scopeId) }
        // Show the loading indicator only when nothing is cached yet
        if (cachedCount == 0) isLoading.value = true
    }
    loadCatalogItems(ctx, 30, refreshCatalog, items, hasMore, 1)
    isLoading.value = false
}
