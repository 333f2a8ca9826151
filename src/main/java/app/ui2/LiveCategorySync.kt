package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sincronizacao incremental de categorias de canais ao vivo: busca a lista do servidor
 * e substitui o cache se o timestamp do servidor for mais recente que a ultima sincronizacao.
 */
internal suspend fun syncLiveCategories(
    forced: Boolean,
    initial: Boolean,
    timestamps: SyncTimestampsDto,
    lastSynced: Long,
    dao: CatalogDao,
    profileId: String,
    done: AtomicBoolean,
) {
    try {
        // Runs only on a forced or initial sync, and only if the server timestamp is strictly
        // newer. An equal timestamp skips the fetch.
        if ((forced || initial) && timestamps.live_categories > lastSynced) {
            val resp = ApiClient.service.getLiveCategories().execute()
            if (resp.isSuccessful && resp.body() != null) {
                val dtos = resp.body()!!.categories
                // Delete then insert, so the cache is replaced rather than merged. An empty list
                // leaves the profile with no live categories.
                dao.deleteCategories(profileId, "live")
                dao.insertCategories(dtos.map { it.toEntity(profileId, "live") })
                // The timestamp and done flag are set only after the write succeeds, so a failed
                // fetch is retried on the next sync.
                KvStore.store.encode("last_sync_live_cat_$profileId", timestamps.live_categories)
                done.set(true)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.message
    }
}
