/*
 * Acts as a Function2 over a Composer and an int, forwarding the captured item, favorite flag,
 * callbacks and progress provider to CatalogItemViews.showWatchMarkerAt. Before the call, in each
 * branch of variant, it sets the lowest bit of changedFlags and passes the result through
 * updateChangedFlags.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.zalnovia.catalog.CatalogItem

/**
 * All arguments are fixed at construction, so passing different values needs a new instance.
 */
class CatalogItemContent(
    val item: CatalogItem,
    val isFavorite: Boolean,
    val onClick: () -> Unit,
    val onFavoriteToggle: (Any?) -> Unit,
    val watchProgressProvider: () -> Long,
    val changedFlags: Int,
    val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, num: Int) {
        when (variant) {
            0 -> {
                val changed = updateChangedFlags(changedFlags or 1)
                CatalogItemViews.showWatchMarkerAt(item, isFavorite, onClick, onFavoriteToggle, watchProgressProvider, composer, changed)
            }
            else -> {
                val changed = updateChangedFlags(changedFlags or 1)
                CatalogItemViews.showWatchMarkerAt(item, isFavorite, onClick, onFavoriteToggle, watchProgressProvider, composer, changed)
            }
        }
    }
}
