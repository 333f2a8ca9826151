package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Corrutina: si la búsqueda no está vacía, extrae los streamId favoritos
 *  (Dispatchers.IO, vía FavoritesLoader2) y los guarda en idsState. */
class FavoriteIdsLoader2(
    val queryState: MutableState<String>,
    val context: Context,
    val query: String,
    val idsState: MutableState<Set<Int>>,
) {
    suspend fun run() {
        // An empty query returns early, so idsState keeps its previous ids.
        if (queryState.value.length <= 0) return
        val favs = withContext(Dispatchers.IO, FavoritesLoader2(context, queryState, query))
        // toSet collapses favorites that share a streamId into one id.
        idsState.value = favs.map { it.streamId }.toSet()
    }
}
