package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.data.toCatalogItem
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sincronizacao incremental de filmes: busca lista completa do servidor e substitui
 * o cache se o timestamp do servidor for mais recente que a ultima sincronizacao.
 */
internal suspend fun syncMovies(
    forced: Boolean,
    initial: Boolean,
    timestamps: SyncTimestampsDto,
    lastSynced: Long,
    dao: CatalogDao,
    profileId: String,
    done: AtomicBoolean,
) {
    try {
        // The timestamp must be strictly greater than lastSynced. A forced sync with an unchanged
        // timestamp still does nothing.
        if ((forced || initial) && timestamps.movies > lastSynced) {
            // execute() blocks the calling thread until the response arrives.
            val resp = ApiClient.service.getMovies(null).execute()
            if (resp.isSuccessful && resp.body() != null) {
                // Each movie becomes one row per category. For example, "3, 7," gives rows for "3"
                // and "7", and a blank id gives one row for "0".
                val rows = resp.body()!!.movies.flatMap { dto ->
                    // category_id nulo ou vazio cai na categoria "0"
                    val catIds = (dto.category_id?.takeIf { it.isNotBlank() } ?: "0").split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    catIds.map { dto.toCatalogItem().toEntity(profileId, "movie", it, dto.is_adult ?: false, dto.is_visible ?: true) }
                }
                dao.deleteItems(profileId, "movie")
                dao.insertItems(rows)
                // This is stored only after the cache is rewritten, so an error leaves the old
                // timestamp and triggers a retry.
                KvStore.store.encode("last_sync_mov_$profileId", timestamps.movies)
                done.set(true)
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, and other errors leave the cache and timestamp unchanged.
        if (e is CancellationException) throw e
        e.message
    }
}
