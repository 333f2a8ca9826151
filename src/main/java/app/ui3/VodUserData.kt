package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VodDetailResponse
import com.zalnovia.data.local.IptvDatabase
import retrofit2.Response

/** `GET movies/{id}/detail?profileId=`; a blank profile id drops the query. Blocking: call it on IO. */
class VodDetailRequest(private val item: CatalogItem, private val profileId: String) {
    operator fun invoke(): Response<VodDetailResponse> =
        ApiClient.service.getMovieDetail(item.streamId, profileId.ifBlank { null }).execute()
}

/**
 * The profile's data for a movie whose detail came from the own backend: whether it is a favorite
 * under [accountCode] (into progressState) and its saved watch state (into watchStatusState).
 */
class VodUserDataSync(
    private val context: Context,
    private val accountCode: String,
    private val item: CatalogItem,
    private val profileId: String,
    private val progressState: MutableState<*>,
    private val watchStatusState: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val db = IptvDatabase.get(context)
        (progressState as MutableState<Any?>).value = db.favoriteDao().isFavorite(accountCode, item.streamId, profileId)
        VodWatchStatusLoader(context, profileId, item, watchStatusState)()
    }
}

/** The profile's saved watch state of a movie (watch_state, type "movie"), or null. */
class VodWatchStatusLoader(
    private val context: Context,
    private val profileId: String,
    private val item: CatalogItem,
    private val watchStatusState: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        (watchStatusState as MutableState<Any?>).value =
            IptvDatabase.get(context).watchStateDao().getWatchState(profileId, item.streamId.toString(), "movie")
    }
}
