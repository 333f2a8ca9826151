/*
 * Replaces the stored series catalog of one playlist with a fresh list fetched through
 * XtreamRepository.getSeries.
 */
package app.ui2

import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.toCatalogItem

/** Downloads the series catalog from the Xtream API and persists it locally. */
internal class SeriesCatalogSync(
    val baseUrl: String,
    val username: String,
    val password: String,
    val catalogDao: CatalogDao,
    val playlistId: String,
) {
    suspend fun run() {
        val series = XtreamRepository.getSeries(baseUrl, username, password, null)
        // An empty result returns before anything is deleted, so the series rows already stored
        // stay in place.
        if (series.isEmpty()) return
        catalogDao.deleteItems(playlistId, "series")
        // Items with no categoryId are stored under category "0".
        catalogDao.insertItems(
            series.map { it.toCatalogItem().toEntity(playlistId, "series", it.categoryId ?: "0") }
        )
    }
}
