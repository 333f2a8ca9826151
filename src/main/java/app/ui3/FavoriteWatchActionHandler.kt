/*
 * Casts the element at the clicked position to the entity type the mode expects and passes it,
 * with all three callbacks, to the matching dispatcher.
 */
package app.ui3

import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity

// ─── Favori/İzleme kaydı tıklama yönlendiricisi ────────────────────────────
// Verilen konumdaki kaydı, moda göre favori ya da izleme işleyicisine iletir.

class FavoriteWatchActionHandler(
    private val items: List<Any?>,
    private val onFavoriteClick: (Any?) -> Unit,
    private val scope: (Any?, Any?) -> Unit,
    private val onWatchClick: (Any?) -> Unit,
    private val mode: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Only 0 picks the favorite path; any other mode picks the watch path, and an element of
        // the other type throws ClassCastException.
        when (mode) {
            0 -> {
                dispatchFavoriteClick(onFavoriteClick, scope, onWatchClick, items[position] as FavoriteEntity)
            }
            else -> {
                dispatchWatchStateClick(onFavoriteClick, scope, onWatchClick, items[position] as WatchStateEntity)
            }
        }
    }
}
