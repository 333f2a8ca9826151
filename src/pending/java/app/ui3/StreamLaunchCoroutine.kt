/*
 * Resolves the stream address for itemId, starts the player with a fallback handler, then records
 * the playback using the unresolved streamUrl and the current selection.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

private suspend fun StreamLaunchCoroutine(
    itemId: String,
    context: Context,
    name: String,
    streamUrl: String,
    thumbnailUrl: String,
    contentType: String,
    scope: CoroutineScope,
    currentItemId: MutableState<String>,
    selectedItem: MutableState<CatalogItem?>
) {
    val resolvedUrl = CatalogRepository.resolveStreamUrl(itemId)
    // The trailing lambda calls onPlayerFallback with scope, itemId, context and name when
    // launchPlayer invokes it.
    CatalogRepository.launchPlayer(context, resolvedUrl, name, true) {
        onPlayerFallback(scope, itemId, context, name)
    }

    CatalogScreenState.initialIndex

    // If selectedItem holds null, the stream id argument passed here is null.
    CatalogRepository.recordPlayback(
            context,
            streamUrl,
            thumbnailUrl,
            contentType,
            currentItemId.value,
            selectedItem.value?.streamId
        )
}
