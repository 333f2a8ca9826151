/*
 * Click action that hands a catalog item to the movie or series handler chosen by its type string.
 * The two public constructors differ only in parameter order, and that order sets the private
 * kind: item first gives 1, type first gives 0.
 */
package app.ui3

import app.ui2.KvStore
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

internal class CatalogItemClickHandler private constructor(
    private val kind: Int,
    private val item: CatalogItem,
    private val type: String,
    private val movieAction: VodSelectHandler,
    private val seriesAction: VodSelectHandler,
) : () -> Unit {
    constructor(
        item: CatalogItem,
        type: String,
        movieAction: VodSelectHandler,
        seriesAction: VodSelectHandler,
    ) : this(1, item, type, movieAction, seriesAction)

    constructor(
        type: String,
        movieAction: VodSelectHandler,
        item: CatalogItem,
        seriesAction: VodSelectHandler,
    ) : this(0, item, type, movieAction, seriesAction)

    override fun invoke() {
        when (kind) {
            0 -> {
                val isMovie = type == "movie"
                val action = if (isMovie) movieAction else seriesAction
                action.invoke(item)
            }

            else -> {
                val streamId = item.streamId

                // Kind 1 differs from kind 0 only by writing the item's streamId under this key
                // before it delegates.
                KvStore.store.encode("pending_restore_search", streamId)

                // Only an exact "movie" selects movieAction. Any other value, including a
                // different case, goes to seriesAction.
                val action = if (type == "movie") movieAction else seriesAction
                action.invoke(item)
            }
        }
    }
}
