/*
 * Reads a stored watch row from the local database and copies it into Compose state as a DTO.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase

/**
 * Loads the saved movie watch state of [item] for the profile into [watchState].
 */
class WatchStateLoader6(
    private val context: Context,
    private val profileId: String,
    private val item: CatalogItem,
    private val watchState: MutableState<WatchStateDto?>,
) {
    suspend fun invoke() {
        try {
            // The row is looked up by profile, the stream id as a string, and the content type
            // "movie".
            val ws = IptvDatabase.get(context).watchStateDao().getWatchState(
                profileId,
                item.streamId.toString(),
                "movie",
            )
            // When no row exists, the existing watchState value is kept rather than cleared. Any
            // database error is swallowed and likewise leaves the state unchanged.
            if (ws != null) {
                watchState.value = WatchStateDto(
                    stream_id = ws.contentId,
                    positionMs = ws.positionMs,
                    durationMs = ws.durationMs,
                    updatedAt = ws.updatedAt,
                )
            }
        } catch (_: Exception) {
        }
    }
}
