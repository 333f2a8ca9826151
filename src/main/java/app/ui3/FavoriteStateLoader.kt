/*
 * Checks the local database for whether a catalog item is a favorite and writes the answer into a
 * Boolean state. The lookup is keyed by the profile key, the item's stream id and the profile id.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.IptvDatabase

internal suspend fun FavoriteStateLoader(
    ctx: Context,
    item: CatalogItem,
    profileId: String,
    profileKeyState: MutableState<*>,
    favoriteState: MutableState<Boolean>
) {
    // The profile key state is untyped, so a non-String value fails here with ClassCastException.
    val profileKey: String = profileKeyState.value as String
    val streamId: Int = item.streamId
    
    val database = IptvDatabase.get(ctx)
    val actual = database.favoriteDao().isFavorite(profileKey, streamId, profileId)
    
    favoriteState.value = actual
}
