/*
 * Reads the profile's favorites of kind "live" from the local database, keyed by accountCodeFor
 * applied to the search key state.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope

class FavoritesLoader2(
    val context: Context,
    val searchKeyState: MutableState<String>,
    val profileId: String
) : suspend (CoroutineScope) -> List<FavoriteEntity> {
    override suspend operator fun invoke(scope: CoroutineScope): List<FavoriteEntity> {
        val itemDao = IptvDatabase.Companion.get(context).favoriteDao()
        // The key is read when this runs, not when the loader is built.
        val normalizeTokenScore2 = accountCodeFor(searchKeyState.value)

        // The kind is fixed to "live"; the key and profile id are the only values that vary
        // between calls.
        return itemDao.getFavorites(normalizeTokenScore2, profileId, "live")
    }
}
