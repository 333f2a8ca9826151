package app.ui3

import androidx.compose.runtime.MutableIntState
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem

/**
 * Records the selected stream id and row index, then opens the item
 * as a movie or as a series depending on its content type.
 */
internal class MultiActionLambda(
    private val index: Int,
    private val onMovieSelected: VodSelectHandler,
    private val onSeriesSelected: VodSelectHandler,
    private val selectedStreamId: MutableIntState,
    private val selectedIndex: MutableIntState,
) : (CatalogItem, String) -> Unit {
    override fun invoke(item: CatalogItem, type: String) {
        val contentType = type
        // Both ids are stored before the callback runs, so handlers see the new selection.
        selectedStreamId.intValue = item.streamId
        selectedIndex.intValue = index
        // Case-sensitive match; any type other than "movie" opens as a series.
        if (contentType == "movie") {
            onMovieSelected.invoke(item)
        } else {
            onSeriesSelected.invoke(item)
        }
    }
}
