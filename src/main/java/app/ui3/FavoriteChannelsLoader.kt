/*
 * Reads the live-channel favorites for a playlist from the local database and publishes the
 * matching catalog items into filteredState on the main thread. load is a suspend function, and it
 * needs stored IPTV credentials to pick the favorites key.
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

class FavoriteChannelsLoader(
    private val context: Context,
    private val playlistId: String,
    private val catalogItems: List<CatalogItem>,
    private val filteredState: MutableState<List<CatalogItem>>
) {
    suspend fun load() {
        val db = IptvDatabase.get(context)
        // Without stored credentials, load returns early and filteredState is left unchanged.
        val (_, urlKey) = XtreamRepository.loadIptvCredentials() ?: return
        // When the own backend is used, favorites are keyed by a shared catalog key rather than
        // the credential URL key.
        val effectiveUrlKey = if (ApiClient.useOwnBackend) "global_catalog" else urlKey
        val favorites = db.favoriteDao().getFavorites(
            ak = effectiveUrlKey,
            profileId = playlistId,
            type = "live"
        )
        val favIds = favorites.map { it.streamId }
        // The catalog order is kept, and favIds is a list, so each lookup is linear in the number
        // of favorites.
        val filteredItems = ArrayList(catalogItems.filter { favIds.contains(it.streamId) })
        withContext(Dispatchers.Main) {
            ListStateUpdater(
                filteredItems,
                filteredState, null
            ).invokeSuspend(Unit)
        }
    }
}
