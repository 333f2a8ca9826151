/*
 * Replaces the stored movie catalog of one playlist with a fresh list fetched through
 * XtreamRepository.getVodStreams.
 */
package app.ui2

import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.toCatalogItem

/** Downloads the VOD catalog from the Xtream API and persists it locally. */
internal class VodCatalogSync(
    val baseUrl: String,
    val username: String,
    val password: String,
    val catalogDao: CatalogDao,
    val playlistId: String,
) {
    suspend fun run() {
        val streams = XtreamRepository.getVodStreams(baseUrl, username, password, null)
        // An empty result returns before anything is deleted, so the movie rows already stored
        // stay in place.
        if (streams.isEmpty()) return
        catalogDao.deleteItems(playlistId, "movie")
        // Items with no categoryId are stored under category "0".
        catalogDao.insertItems(
            streams.map { it.toCatalogItem().toEntity(playlistId, "movie", it.categoryId ?: "0") }
        )
    }
}
