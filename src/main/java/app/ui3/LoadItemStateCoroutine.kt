/*
 * Reads two things for one catalog item from the local database: whether the user has marked it as
 * a favorite, and its saved playback position. Each result is written into Compose state that the
 * caller passes in.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase

// Launched coroutine que carga estado de favoritos + progreso de visualización
// ────────────────────────────────────────────────────────────────────────────
internal suspend fun loadItemStateCoroutine(context: Context, username: String, item: CatalogItem, playlistId: String, favoriteState: MutableState<Boolean>, watchStateResult: MutableState<WatchStateDto?>) {
 val database = IptvDatabase.get(context)

 // Verificar estado de favorito local
 if (username.length > 0) {
 // This check is skipped for an empty username, and favoriteState then keeps whatever value the
 // caller gave it.
 val isFavorite = database.favoriteDao().isFavorite(username, item.streamId, playlistId)
 favoriteState.value = isFavorite
 }

 // Cargar progreso de visualización
 val watchState = database.watchStateDao().getWatchState(playlistId, item.streamId.toString(), "movie")
 // If no row exists, watchStateResult keeps its previous value and is not reset to null.
 if (watchState != null) {
    // The stored row's four fields are copied into the DTO that the UI state holds.
    val result = WatchStateDto(
      contentId = watchState.contentId,
      positionMs = watchState.positionMs,
      durationMs = watchState.durationMs,
      updatedAt = watchState.updatedAt
    )
    watchStateResult.value = result
}
}
