package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Same as syncLiveCategories for the "series" categories: replaces them when the server timestamp is
 * newer than last_sync_series_cat_<profileId>.
 */
internal suspend fun syncSeriesCategories(
    forced: Boolean,
    initial: Boolean,
    timestamps: SyncTimestampsDto,
    dao: CatalogDao,
    profileId: String,
    done: AtomicBoolean,
) {
    try {
        if ((forced || initial) && timestamps.series_categories > KvStore.getLong("last_sync_series_cat_$profileId")) {
            val resp = ApiClient.service.getSeriesCategories().execute()
            if (resp.isSuccessful && resp.body() != null) {
                dao.deleteCategories(profileId, "series")
                dao.insertCategories(resp.body()!!.categories.map { it.toEntity(profileId, "series") })
                KvStore.store.encode("last_sync_series_cat_$profileId", timestamps.series_categories)
                done.set(true)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.message
    }
}
