/*
 * Draws one poster card in a lazy grid. The entry at the given index is read either as a favorite
 * or as a watch-state record, depending on kind. Each card gets a remembered click handler and a
 * remembered action handler, built from the entry and the callbacks.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.ActionLambda
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity

class GridItemContent(
    private val entries: List<Any?>,
    private val onClick: (Any?) -> Unit,
    private val onFavorite: (Any?) -> Unit,
    private val onAction: (Any?, Any?) -> Unit,
    private val onLongClick: (Any?) -> Unit,
    private val kind: Int,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // A kind of 0 treats every entry as FavoriteEntity, and any other value treats it as
        // WatchStateEntity. An entry of the other type fails the cast.
        when (kind) {
            0 -> {
                val fav = entries[index] as FavoriteEntity
                activityPosterCard(
                    fav.name,
                    fav.imageUrl,
                    null,
                    remember(onClick, fav) { ActionHandler(8, onClick, fav) },
                    remember(onFavorite, onAction, onLongClick, fav) {
                        ActionLambda(fav, onFavorite, onAction, onLongClick, 4)
                    },
                )
            }
            else -> {
                val w = entries[index] as WatchStateEntity
                // Progress is position over duration, so 30000 of 120000 ms gives 0.25. A zero or
                // negative duration yields null instead of dividing by zero.
                val mediaProgress = if (w.durationMs > 0L) w.positionMs.toFloat() / w.durationMs.toFloat() else null
                activityPosterCard(
                    w.title ?: "Contenido",
                    w.imageUrl,
                    mediaProgress,
                    remember(onClick, w) { ActionHandler(9, onClick, w) },
                    remember(onFavorite, onAction, onLongClick, w) {
                        ActionLambda(w, onFavorite, onAction, onLongClick, 5)
                    },
                )
            }
        }
    }
}
