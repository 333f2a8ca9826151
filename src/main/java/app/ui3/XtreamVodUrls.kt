package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo

/** Stream URL of an own-hosted ("propio") movie from `movies/{id}/stream`; blocking, call it on IO. */
fun XtreamRepository.getOwnVodStreamUrl(item: CatalogItem): String? =
    ApiClient.service.getMovieStream(item.streamId).execute().body()?.streamUrl

/**
 * Xtream play URL of a movie: a non-blank direct_source wins, else `{base}/movie/{u}/{p}/{id}.{ext}`
 * with the extension of the vod info, then of the item, then "mp4". Null without credentials.
 */
fun XtreamRepository.getVodStreamUrl(item: CatalogItem, vodInfo: XtreamVodInfo?): String? {
    vodInfo?.directSource?.takeIf { it.isNotBlank() }?.let { return it.trim() }
    val (baseUrl, username, password) = loadIptvCredentials() ?: return null
    val ext = vodInfo?.containerExtension?.takeIf { it.isNotBlank() }
        ?: item.containerExtension?.takeIf { it.isNotBlank() } ?: "mp4"
    return buildVodUrlDirect(baseUrl, username, password, item.streamId, ext)
}
