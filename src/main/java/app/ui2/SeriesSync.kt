package app.ui2

import android.util.Log
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.data.toCatalogItem
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sincronizacao incremental de series: expande multiplas category_id por serie
 * em linhas individuais do banco (mesma logica de movies).
 */
internal suspend fun syncSeries(
    forced: Boolean,
    initial: Boolean,
    timestamps: SyncTimestampsDto,
    lastSynced: Long,
    dao: CatalogDao,
    profileId: String,
    done: AtomicBoolean,
) {
    try {
        // A series refresh needs a forced or initial sync and a server timestamp strictly newer
        // than lastSynced.
        if ((forced || initial) && timestamps.series > lastSynced) {
            val resp = ApiClient.service.getSeries(null).execute()
            if (resp.isSuccessful && resp.body() != null) {
                // A series listed under "2,5" is stored twice, once per category. A null or blank
                // id stores it once under "0".
                val items = resp.body()!!.series.flatMap { dto ->
                    // category_id nulo ou vazio cai na categoria "0"
                    val catIds = (dto.category_id?.takeIf { it.isNotBlank() } ?: "0").split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    catIds.map { dto.toCatalogItem().toEntity(profileId, "series", it, dto.is_adult ?: false, dto.is_visible ?: true) }
                }
                // The profile's old series rows are cleared first. A successful empty response
                // leaves no series cached.
                dao.deleteItems(profileId, "series")
                dao.insertItems(items)
                // This is written last, so any exception before it keeps the previous timestamp
                // and the next sync fetches again.
                KvStore.store.encode("last_sync_ser_$profileId", timestamps.series)
                done.set(true)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.e("syncSeries", "Series sync failed", e)
    }
}
