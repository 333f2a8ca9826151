package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

// Resolves the stream URL, opens the player for the item, then records the playback.
suspend fun PlayCatalogItem(token: String, context: Context, item: CatalogItem, categoryId: String,
    extension: String, containerId: String, scope: CoroutineScope, initialIndex: MutableState<String>
) {
    // The URL comes only from the token, so the item is not part of URL resolution.
    val url = ItemActions.resolveStreamUrl(token)
    ItemActions.openPlayer(context, url, item.name, true,
        CatalogPlaybackCallback(scope, token, context, item, 1))
    // Runs after openPlayer returns, reading initialIndex.value at that moment rather than when
    // the call began.
    ItemActions.recordPlayback(context, categoryId, extension, containerId, initialIndex.value, item.streamId)
}
