package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.WatchStateDto

/** Selector por índice de las listas.
 *  0, 2: partido.streamId (Int). 4, 10, 12, 18, 24, 26: "d_streamId".
 *  6, 8, 22: "contentType_contentId". 14, 20, 28: streamId del CatalogItem.
 *  16: primer valor del elemento. El resto lee items[idx] y devuelve null. */
class ItemKeySelector(
    val items: List<Any?>,
    val kind: Int,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        // Each cast must match the list this kind is used with. Another element type throws
        // ClassCastException, and an out-of-range idx throws too.
        when (kind) {
            0, 2 -> { val partido = items[idx] as DeportesPartidoDto; return partido.streamId }
            4, 10, 12, 18, 24, 26 ->
                { val entry = items[idx] as Pair<*, *>; return "${entry.second}_${(entry.first as CatalogItem).streamId}" }
            6, 8, 22 -> { val itw = items[idx] as WatchStateDto; return "${itw.contentType}_${itw.contentId}" }
            14, 20, 28 -> { val item = items[idx] as CatalogItem; return item.streamId }
            16 -> { val pair = items[idx] as Triple<*, *, *>; return pair.first }
            else -> { items[idx]; return null }
        }
    }
}
