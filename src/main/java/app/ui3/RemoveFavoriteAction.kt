/*
 * Suspending action that deletes one favourite through FavoriteDao, identified by the label, the
 * item's streamId and the category given at construction.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.FavoriteDao
import kotlinx.coroutines.CoroutineScope

class RemoveFavoriteAction(
    private val favoriteDao: FavoriteDao,
    private val label: String,
    private val item: CatalogItem,
    private val category: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This runs in the calling coroutine, and any exception from the DAO reaches that caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        favoriteDao.removeFavorite(label, item.streamId, category)
    }
}
