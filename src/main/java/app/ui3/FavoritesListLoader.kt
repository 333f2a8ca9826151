/*
 * Loads the favorites stored for a profile on the IO dispatcher, turns each into a CatalogItem
 * carrying only stream id, name and image URL, and publishes the list into a Compose state.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FavoritesListLoader(
    ctx: Context,
    profileId: String,
    favoritesState: MutableState<List<CatalogItem>>
) {
    // With no stored credentials it returns at once, leaving the state's current list untouched.
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    
    val entities: List<FavoriteEntity> = withContext(Dispatchers.IO) {
        FetchLiveFavorites(ctx, Pair(null, credentials.second), profileId)
    }
    
    val items: List<CatalogItem> = entities.map { entity: FavoriteEntity ->
        CatalogItem(
            entity.streamId,
            entity.name,
            null,
            null,
            null,
            entity.imageUrl
        )
    }
    
    favoritesState.value = items
}
