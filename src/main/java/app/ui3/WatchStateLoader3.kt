/*
 * Refreshes the names and images of non-live watch states and favorites from the catalog, then
 * publishes both lists to the enriched states. Each entry is looked up by user, content type and
 * id, and entries with no catalog match are kept unchanged.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.CoroutineScope

fun watchStateLoader3(watchStates: State<List<WatchStateEntity>>, database: IptvDatabase, userId: String, favorites: State<List<FavoriteEntity>>, enrichedWatchStates: MutableState<List<WatchStateEntity>>, enrichedFavorites: MutableState<List<FavoriteEntity>>): suspend CoroutineScope.() -> Unit =
    {
        // Enrich watch states
        val liveStates = watchStates.value.filter { it.contentType != "live" }
        val enrichedStates = liveStates.map { ws ->
            val item = database.catalogDao().getItemById(userId, if (ws.contentType == "episode") "series" else ws.contentType, if (ws.contentType == "episode") ws.parentId?.toIntOrNull() ?: 0 else ws.contentId.toIntOrNull() ?: 0)
            // Episodes are looked up as their parent series, and a missing or non-numeric id is
            // looked up as 0.
            if (item != null) {
                // For an episode, the text after the first " - " is kept behind the series name,
                // so "Old - S1E2" under "Show" becomes "Show - S1E2", a title without " - " is
                // kept whole, and a null title gives just the series name.
                ws.copy(title = if (ws.contentType == "episode") (ws.title?.let { it.substringAfter(" - ") } ?: "").let { if (it.isNotEmpty()) "${item.name} - $it" else item.name } else item.name, imageUrl = item.imageUrl)
            } else ws
        }

        // Enrich favorites
        val liveFavs = favorites.value.filter { it.contentType != "live" }
        val enrichedFavs = liveFavs.map { fav ->
            val item = database.catalogDao().getItemById(userId, fav.contentType, fav.streamId)
            if (item != null) {
                fav.copy(name = item.name, imageUrl = item.imageUrl)
            } else fav
        }

        enrichedWatchStates.value = enrichedStates
        enrichedFavorites.value = enrichedFavs
    }
