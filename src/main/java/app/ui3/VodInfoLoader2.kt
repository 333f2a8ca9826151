/*
 * Loads details for one VOD item into Compose states. When the own backend is enabled, it fetches
 * a detail response and maps it into XtreamVodInfo. If that yields nothing and no error was
 * flagged, it asks the Xtream API instead. With a non-empty source key, each path also runs a
 * watch-state loader on the IO dispatcher. Both paths that run to the end set isLoading to false.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VodDetailResponse
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class VodInfoLoader2(
    private val context: Context,
    private val isError: MutableState<Boolean>,
    private val coverUrl: MutableState<Boolean?>,
    private val backdropUrl: MutableState<WatchStateDto?>,
    private val vodInfo: MutableState<XtreamVodInfo?>,
    private val isLoading: MutableState<Boolean>,
    private val item: CatalogItem,
    private val sourceKey: String
) {
    public final suspend fun run() {
        // This is set only after the backend result is mapped, and it decides whether the Xtream
        // fallback runs.
        var loaded = false
        try {
            if (ApiClient.useOwnBackend) {
                this.item.streamId
                val response = withContext(Dispatchers.IO, MovieDetailFetch(this@VodInfoLoader2.item, this@VodInfoLoader2.sourceKey, null) as suspend CoroutineScope.() -> Response<VodDetailResponse>)
                // A 404 or any other unsuccessful response skips the mapping and leaves loaded
                // false, so the fallback runs.
                if (response.code() != 404 && response.isSuccessful) {
                    val detail: VodDetailResponse? = try {
                        response.body()
                    } catch (e: Exception) {
                        e.message
                        // Flagging the error here also stops the fallback below.
                        this.isError.value = true
                        null
                    }
                    if (detail != null) {
                        val loaderId = KvStore.getString("account_code", "") ?: ""
                        if (this.sourceKey.length > 0) {
                            withContext(Dispatchers.IO) {
                                // Enrichment runs only with a non-empty source key and fills the
                                // favorite and watch states.
                                WatchStateLoader10(this@VodInfoLoader2.context, loaderId, this@VodInfoLoader2.item, this@VodInfoLoader2.sourceKey, this@VodInfoLoader2.coverUrl, this@VodInfoLoader2.backdropUrl).load()
                            }
                        }
                        val info = detail.info
                        val movieData = detail.movie_data
                        // Each field prefers the backend value. The title tries info.name, then
                        // o_name, then the catalog item's name, so an info that has only o_name
                        // "X" gives "X". A blank backdrop_title falls back to the first
                        // backdrop_path entry.
                        this.vodInfo.value = XtreamVodInfo(
                            movieData?.stream_id ?: this.item.streamId,
                            info?.name ?: info?.o_name ?: this.item.name,
                            info?.cover_big ?: this.item.imageUrl,
                            info?.movie_image ?: this.item.imageUrl,
                            info?.description ?: info?.plot,
                            info?.director,
                            info?.actors ?: info?.cast,
                            info?.genre,
                            info?.releasedate,
                            info?.rating,
                            info?.duration,
                            info?.backdrop_title?.takeIf { !it.isBlank() } ?: info?.backdrop_path?.firstOrNull(),
                            movieData?.container_extension,
                            movieData?.direct_source,
                            movieData?.propio,
                            info?.youtube_trailer?.takeIf { !it.isBlank() }
                        )
                        loaded = true
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        // isError is read as it stands, so a true value set before run also ends the load here.
        if (loaded || this.isError.value) {
            this.isLoading.value = false
            return
        }
        // Fall back to the Xtream API when the own backend gave nothing.
        val creds = XtreamRepository.loadIptvCredentials()
        // Without stored credentials nothing is loaded and no error is flagged.
        if (creds != null) {
            val vodInfo = XtreamRepository.getVodInfo(creds.first, creds.second, creds.third, this.item.streamId)
            // A null answer from the Xtream API counts as an error.
            if (vodInfo == null) {
                this.isError.value = true
            } else {
                this.vodInfo.value = vodInfo
            }
        }
        // Same source-key condition as the backend enrichment, but this one only fills the
        // watch state.
        if (this.sourceKey.length > 0) {
            withContext(Dispatchers.IO) {
                WatchStateLoader6(this@VodInfoLoader2.context, this@VodInfoLoader2.sourceKey, this@VodInfoLoader2.item, this@VodInfoLoader2.backdropUrl).invoke()
            }
        }
        this.isLoading.value = false
    }
}
