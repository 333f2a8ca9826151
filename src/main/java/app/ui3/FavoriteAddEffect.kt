/*
 * Saves a catalog item as a favorite for one account through a single suspending DAO insert.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.FavoriteDao
import com.zalnovia.data.local.FavoriteEntity

suspend fun FavoriteAddEffect(
    favoriteDao: FavoriteDao,
    accountId: String,
    item: CatalogItem,
    categoryId: String,
    iconUrl: MutableState<String?>
) {
    // A null icon URL is stored as an empty string, and the last field is always "live".
    favoriteDao.addFavorite(
        FavoriteEntity(
            accountId, item.streamId,
            categoryId, item.name, item.imageUrl, iconUrl.value.orEmpty(), "live"
        )
    )
}
