/*
 * Loads a movie's details and the profile's watch state into the given Compose states, then clears
 * loadingState. With the own backend enabled, it fetches detail on the IO dispatcher through
 * MovieDetailFetch. A 404 sets notFoundState, and a successful body is mapped into an
 * XtreamVodInfo, preferring backend values over the catalog item's. If the backend is off, fails
 * or returns another error, it asks XtreamRepository using stored IPTV credentials. Watch state is
 * loaded only for a non-empty profileId, and the call must run inside a coroutine.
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

class VodInfoLoader(
    private val context: Context,
    private val notFoundState: MutableState<Boolean>,
    private val progressState: MutableState<*>,
    private val watchStatusState: MutableState<WatchStateDto?>,
    private val vodInfoState: MutableState<XtreamVodInfo?>,
    private val loadingState: MutableState<Boolean>,
    private val item: CatalogItem,
    private val profileId: String,
) {

    suspend operator fun invoke() {
        // Becomes true only after vodInfoState has been filled from the backend, and gates the
        // IPTV fallback below.
        var loaded = false
        if (ApiClient.useOwnBackend) {
            try {
                @Suppress("UNCHECKED_CAST")
                val response: Response<VodDetailResponse> = withContext(Dispatchers.IO, MovieDetailFetch(item, profileId, null) as suspend CoroutineScope.() -> Response<VodDetailResponse>)
                // A 404 leaves loaded false, but notFoundState true skips the fallback. Other
                // failures such as a 500 leave both false, so the fallback runs.
                if (response.code() == 404) {
                    notFoundState.value = true
                } else if (response.isSuccessful && response.body() != null) {
                    val detail = response.body()!!
                    var accountCode = KvStore.getString("account_code", "") ?: ""
                    // The own backend keeps user data under a shared catalog key.
                    if (ApiClient.useOwnBackend) {
                        accountCode = "global_catalog"
                    }
                    if (profileId.isNotEmpty()) {
                        // The locally stored state is loaded first so the comparison below has
                        // something to beat. For example, a local updatedAt of 1000 loses to a
                        // backend 2000; with no local state, the backend value is compared against
                        // 0.
                        withContext(Dispatchers.IO) {
                            @Suppress("UNCHECKED_CAST") WatchStateLoader10(context, accountCode, item, profileId, progressState as MutableState<Boolean?>, watchStatusState).load()
                        }
                        // The profile's watch state on the backend (saved on another device) wins when newer.
                        detail.watch_state?.takeIf { it.updatedAt > (watchStatusState.value?.updatedAt ?: 0L) }?.let { watchStatusState.value = it }
                    }
                    val info = detail.info
                    val movieData = detail.movie_data
                    // Each field falls back in order: the stream id comes from movie_data, else
                    // the item; the name from info.name, then o_name, then item.name.
                    val streamId = movieData?.stream_id ?: item.streamId
                    val name = info?.name ?: info?.o_name ?: item.name
                    val coverBig = info?.cover_big ?: item.imageUrl
                    val movieImage = info?.movie_image ?: item.imageUrl
                    val description = info?.description ?: info?.plot
                    val actors = info?.actors ?: info?.cast
                    // Only the first backdrop is used, and only if its file name has an extension.
                    val backdrop = info?.backdrop_path?.firstOrNull()
                        ?.takeUnless { it.isBlank() || !it.substringAfterLast('/', it).contains('.') }
                    // Blank strings become null, like the backdrop above, which keeps
                    // "/x/poster.jpg" but drops "/x/poster" because its last segment has no dot.
                    val trailer = info?.youtube_trailer?.takeUnless { it.isBlank() }
                    val logo = info?.logo?.takeUnless { it.isBlank() }
                    val logoLang = info?.logo_lang?.takeUnless { it.isBlank() }
                    val backdropClean = info?.backdrop_clean?.takeUnless { it.isBlank() }
                    // Arguments are positional, so their order must match the XtreamVodInfo
                    // constructor.
                    vodInfoState.value = XtreamVodInfo(
                        streamId,
                        name,
                        coverBig,
                        movieImage,
                        description,
                        info?.director,
                        actors,
                        info?.genre,
                        info?.releasedate,
                        info?.rating,
                        info?.duration,
                        backdrop,
                        movieData?.container_extension,
                        movieData?.direct_source,
                        movieData?.propio,
                        trailer,
                        logo,
                        logoLang,
                        backdropClean,
                        info?.bitrate,
                    )
                    loaded = true
                }
            } catch (e: Exception) {
                // Any exception here is swallowed with loaded still false, so the IPTV fallback
                // runs unless a 404 was already recorded.
                e.message
            }
        }
        // Falls back to the IPTV provider unless the own backend answered or reported the title as missing.
        if (!loaded && !notFoundState.value) {
            val repository = XtreamRepository
            val credentials = repository.loadIptvCredentials()
            // Without stored credentials, vodInfoState keeps whatever value it had.
            if (credentials != null) {
                val (server, username, password) = credentials
                vodInfoState.value = repository.getVodInfo(server, username, password, item.streamId)
            }
            if (profileId.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // The fallback loads watch state keyed by the profile alone, with no account
                    // code.
                    WatchStateLoader6(context, profileId, item, watchStatusState).invoke()
                }
            }
        }
        // Reached once whichever path ran has finished, whether the title loaded, was not found,
        // or fell back.
        loadingState.value = false
    }
}
