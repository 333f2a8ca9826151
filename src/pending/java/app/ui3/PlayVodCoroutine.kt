/*
 * Picks a stream URL from StreamUrlLambda for items flagged propio, or from Xtream credentials
 * otherwise. It then resolves that URL, opens the player with a CatalogCallback and records the
 * playback.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resolves the VOD stream URL, opens it and records the playback; a failure while resolving aborts silently.
suspend fun playVodCoroutine(
    item: CatalogItem,
    context: Context,
    category: String,
    sourceId: String,
    extra: String,
    vodInfoState: MutableState<XtreamVodInfo?>,
    scope: CoroutineScope
) {
    val defaultExt = "mp4"
    val directVodUrl: String? = try {
        // A null vodInfoState value counts as not propio and takes the credentials path.
        if (vodInfoState.value?.propio == true) {
            withContext(Dispatchers.IO) { StreamUrlLambda(item) }
        } else {
            // Missing credentials return from the whole function, so nothing is opened or
            // recorded.
            val creds = XtreamRepository.loadIptvCredentials() ?: return
            val (baseUrl, username, password) = creds
            // A non-blank directSource wins. Otherwise the URL is built, with the extension taken
            // from the VOD info, then the item, then mp4.
            val vodUrl =
                vodInfoState.value?.directSource?.takeIf { !it.isBlank() }
                    ?: XtreamRepository.buildVodUrlDirect(
                        baseUrl,
                        username,
                        password,
                        item.streamId,
                        vodInfoState.value?.containerExtension ?: item.containerExtension ?: defaultExt
                    )
            vodUrl
        }
    } catch (e: Exception) {
        null
    }
    if (directVodUrl == null) return
    // The result is stored as the TMDB id for the playback record.
    val tmdbFromDb = withContext(Dispatchers.IO) { IptvCredentialsLambda2(2) }
    val id = CatalogRepository2.resolveStreamUrl(directVodUrl)
    val name = item.name
    val ctx = context
    val categoryId = category
    val sourceId1 = sourceId
    val contentItemId = extra
    val tmdbOriginalId = tmdbFromDb
    val posterUrl: String? = null
    val isFavorite = false
    val streamId = item.streamId
    // The player receives the resolved id, while CatalogCallback keeps the unresolved URL.
    CatalogRepository2.openPlayer(
        ctx,
        id,
        name,
        isFavorite,
        CatalogCallback(scope, directVodUrl, ctx, item, 2),
        16
    )
    // Recording runs after openPlayer returns, always with a null poster.
    CatalogRepository2.recordPlayback(ctx, categoryId, sourceId1, contentItemId, tmdbOriginalId, posterUrl, streamId, null, 160)
}
