/*
 * Turns a list index into a value chosen by the integer kind, such as a key, a label, an image URL
 * or a progress fraction. It reads the item at that index and casts it to the type that kind
 * expects. Kinds without a branch give null.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeason

class ItemKeyMapper(
    val items: List<Any?>,
    val kind: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list, or an item of another type than the kind expects, throws
        // rather than returning null.
        val item = items[index]
        return when (kind) {
            0 -> (item as Triple<*, *, *>).first
            // A pair of a CatalogItem with streamId 42 and the tag "live" yields "live_42".
            3 -> (item as Pair<*, *>).let { "${it.second}_${(it.first as CatalogItem).streamId}" }
            5 -> (item as CatalogItem).streamId
            10 -> (item as XtreamEpisode).id
            12 -> (item as XtreamSeason).seasonNumber
            14 -> (item as XtreamEpisode).id
            16 -> (item as FavoriteEntity).name
            17 -> (item as FavoriteEntity).imageUrl
            19 -> (item as WatchStateEntity).title ?: "Contenido"
            20 -> (item as WatchStateEntity).imageUrl
            21 -> (item as WatchStateEntity).let {
                // A position of 30000 in 120000 ms gives 0.25; a duration of zero or less gives
                // null instead of dividing by zero.
                if (it.durationMs > 0L) it.positionMs.toFloat() / it.durationMs.toFloat() else null
            }
            23 -> (item as CatalogItem).streamId
            26 -> (item as CategoryDto).id.let { "cat_$it" }
            28 -> (item as CatalogItem).streamId
            else -> null
        }
    }
}
