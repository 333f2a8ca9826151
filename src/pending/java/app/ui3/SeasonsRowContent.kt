/*
 * Emits one lazy-list item per season, ordered by ascending season number.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import app.ui2.IndexedItemContent
import com.zalnovia.xtream.XtreamSeriesInfo

// ─── Sezonlar yatay listesi ──────────────────────────────────────────

class SeasonsRowContent(
    private val info: XtreamSeriesInfo,
    private val selectedSeason: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The seasons are sorted anew on each call, and equal season numbers keep their original
        // order.
        val list = info.seasons.sortedBy { it.seasonNumber }
        // Both helpers receive the sorted list, so their indexes match the emitted items.
        p1.items(
            list.size,
            contentType = ItemKeyMapper(list, 9),
            itemContent = IndexedItemContent(7, list, selectedSeason),
        )
    }
}
