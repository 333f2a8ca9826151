package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity

/**
 * Reads the stored movie watch state from the local `WatchStateDao` and, if it exists, copies
 * it into [watchState]. Errors are ignored.
 */
suspend fun loadWatchState11(
    context: Context, profileId: String, item: CatalogItem,
    watchState: MutableState<WatchStateDto?>
) {
    var local: WatchStateEntity? = null
    try {
        // The lookup is keyed by profile, the stream id as text, and the content type "movie".
        local = IptvDatabase.get(context)
            .watchStateDao().getWatchState(profileId, item.streamId.toString(), "movie")
    } catch (e: Exception) {
        // A database failure leaves watchState as it was.
        return
    }
    try {
        val ls = local
        // A missing row also leaves watchState untouched, so an earlier value is not cleared.
        if (ls != null) {
            watchState.value = WatchStateDto(
                ls.profileId, ls.contentId,
                ls.contentType, ls.parentId,
                ls.seasonNumber, ls.episodeNumber, ls.title,
                ls.imageUrl, ls.positionMs, ls.durationMs,
                ls.updatedAt
            )
        }
    } catch (e: Exception) {
        // ignored
    }
}
