/*
 * Removes a favorite on the server when a token is stored, then deletes it from the local
 * database. After both steps succeed it clears the pending state. Any exception in those steps
 * ends the task early.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import com.zalnovia.data.FavoriteRequest
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase

internal class RemoveFavoriteTask(
    private val PROFILE_ID: String,
    private val favorite: FavoriteEntity,
    private val sourceId: String,
    private val database: IptvDatabase,
    private val pendingState: MutableState<FavoriteEntity?>
) {

    suspend operator fun invoke() {
        // Any failure stops here and leaves the pending state untouched
        try {
            val token = KvStore.getString("token", "").orEmpty()
            // Without a token the server call is skipped, but the local row is still deleted.
            if (token.length > 0) {
                // contentType decides which single id field carries streamId; any other type sends
                // all three as null.
                val favReq = FavoriteRequest(
                    profileId = PROFILE_ID,
                    stream_id = if (favorite.contentType == "movie") favorite.streamId.toString() else null,
                    series_id = if (favorite.contentType == "series") favorite.streamId.toString() else null,
                    stream_vivo_id = if (favorite.contentType == "live") favorite.streamId.toString() else null,
                    updatedAt = KvStore.getLong("last_profile_updated_at_$PROFILE_ID")
                )
                // execute() runs the request synchronously and its response is not inspected, so
                // only an exception stops the local delete.
                ApiClient.service.removeFavorite("Bearer $token", favReq).execute()
            }
            // The local row is matched by source, which is "global_catalog" under the own backend,
            // plus the stream id and the profile.
            database.favoriteDao().removeFavorite(if (ApiClient.useOwnBackend) "global_catalog" else sourceId, favorite.streamId, PROFILE_ID)
        } catch (_: Exception) {
            return
        }
        // A separate try block, so a failure while clearing the state is ignored.
        try {
            pendingState.value = null
        } catch (_: Exception) {}
    }
}
