/*
 * Stores a favorite built from the catalog item, playlist, user and current selected value, always
 * tagged "live".
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.FavoriteDao
import com.zalnovia.data.local.FavoriteEntity

suspend fun AddFavoriteCoroutine(
    dao: FavoriteDao,
    playlistId: String,
    item: CatalogItem,
    userId: String,
    selectedValue: MutableState<String>,
) {
    // The state's value is read once, when this is called.
    dao.addFavorite(
        FavoriteEntity(
            playlistId,
            item.streamId,
            userId,
            item.name,
            item.imageUrl,
            selectedValue.value,
            "live",
        ),
    )
}
