/*
 * Loads the favorite flag and saved watch positions for one catalog item and publishes both into
 * Compose states. The favorite flag is queried only when a user id is present; otherwise
 * favoriteState keeps its previous value. Watch states are queried by parent key and the item's
 * stream id as text, and each row is copied field by field into a WatchStateDto.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope

class WatchStateLoader8(
    val context: Context,
    val userId: String,
    val playlistId: String,
    val item: CatalogItem,
    val parentKey: String,
    val favoriteState: MutableState<Boolean?>,
    val watchListState: MutableState<List<WatchStateDto>>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        val db2 = IptvDatabase.Companion.get(this.context)
        if (this.userId.isNotEmpty()) {
            this.favoriteState.value = db2.favoriteDao().isFavorite(this.playlistId, this.item.streamId, this.parentKey)
        }
        val ok = db2.watchStateDao().getWatchStatesByParent(this.parentKey, this.item.streamId.toString())
        val collectionSizeOrDefault = ArrayList<WatchStateDto>(ok.size)
        for(element in ok) {
            collectionSizeOrDefault.add(WatchStateDto(contentId = element.contentId, parentId = element.parentId, seasonNumber = element.seasonNumber, episodeNumber = element.episodeNumber, positionMs = element.positionMs, durationMs = element.durationMs, updatedAt = element.updatedAt))
        }
        // The list state gets a freshly built list in one assignment, so readers see either the
        // old list or the complete new one.
        watchListState.value = collectionSizeOrDefault
    }
}
