/*
 * Loads the saved live-channel favorites for one category key from the local database on the IO
 * dispatcher and publishes them into a Compose state as catalog items.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun FavoritesLoader(
    context: Context,
    key: String,
    items: MutableState<List<CatalogItem>>
) {
    // Without stored credentials nothing is loaded and items keeps its previous value.
    val creds = XtreamRepository.loadIptvCredentials() ?: return
    val backendUser = creds.second
    // With the own backend, favorites are read under the fixed id "global_catalog" instead of the
    // stored user.
    val userId = if (ApiClient.useOwnBackend) "global_catalog" else backendUser

    val list = withContext(Dispatchers.IO) {
        IptvDatabase.get(context).favoriteDao().getFavorites(userId, key, "live")
    }

    // Replaces the whole list; the three positional nulls leave those CatalogItem fields unset.
    items.value = list.map { fav: FavoriteEntity ->
        CatalogItem(
            streamId = fav.streamId,
            name = fav.name,
            null,
            null,
            null,
            imageUrl = fav.imageUrl
        )
    }
}
