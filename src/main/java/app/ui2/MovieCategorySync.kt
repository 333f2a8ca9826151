package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Same as syncLiveCategories for the "movie" categories: replaces them when the server timestamp is
 * newer than last_sync_movie_cat_<profileId>.
 */
internal suspend fun syncMovieCategories(
    forced: Boolean,
    initial: Boolean,
    timestamps: SyncTimestampsDto,
    dao: CatalogDao,
    profileId: String,
    done: AtomicBoolean,
) {
    try {
        if ((forced || initial) && timestamps.movie_categories > KvStore.getLong("last_sync_movie_cat_$profileId")) {
            val resp = ApiClient.service.getMovieCategories().execute()
            if (resp.isSuccessful && resp.body() != null) {
                dao.deleteCategories(profileId, "movie")
                dao.insertCategories(resp.body()!!.categories.map { it.toEntity(profileId, "movie") })
                KvStore.store.encode("last_sync_movie_cat_$profileId", timestamps.movie_categories)
                done.set(true)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.message
    }
}
