/*
 * Deletes one favorite entry, keyed by profile id, the item's streamId and the category key,
 * through the favorites DAO.
 */
package app.ui3

/**
 * Removes the item from the favorites.
 */
internal class RemoveFavoriteTask2(
    private val database: com.zalnovia.data.local.FavoriteDao,
    private val activeProfileId: String,
    private val item: com.zalnovia.catalog.CatalogItem,
    private val categoryKey: String
) {
    suspend fun run() {
        database.removeFavorite(activeProfileId, item.streamId, categoryKey)
    }
}
