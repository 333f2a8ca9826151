package app.ui3

import android.util.Log
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

// Deletes a watch state on the server (when signed in) and locally, then clears the pending entry.
class DeleteWatchStateCoroutine(
    private val profileId: String,
    private val entity: WatchStateEntity,
    private val database: IptvDatabase,
    private val deletingState: MutableState<WatchStateEntity?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // An exception from the request or the DAO skips the rest, leaving deletingState
        // unchanged; it is logged. Cancellation is passed on.
        try {
            val token = KvStore.getString("token", "") ?: ""
            val contentId = entity.contentId
            val contentType = entity.contentType
            // Without a token the server call is skipped and only the local row is removed.
            if (token.isNotEmpty()) {
                val movieId = if (contentType == "movie") contentId else null
                // Series and episode rows send parentId when set, else their own contentId. Any
                // other type sends neither id.
                val episodeId = if (contentType == "series" || contentType == "episode") {
                    entity.parentId ?: contentId
                } else {
                    null
                }
                val resp = ApiClient.service.deleteWatchState("Bearer $token", profileId, movieId, episodeId, KvStore.getLong("last_profile_updated_at_$profileId"))
                if (!resp.isSuccessful) resp.code()
            }
            val dao = database.watchStateDao()
            dao.deleteWatchState(profileId, contentId, contentType)
            deletingState.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DeleteWatchState", "Deleting watch state failed", e)
        }
    }
}
