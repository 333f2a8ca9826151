/*
 * Replaces the stored VOD categories of one account with a fresh fetch. An empty result returns
 * early and keeps the old rows. Otherwise the account's "movie" rows are deleted first, then the
 * fetched ones are inserted.
 */
package app.ui2

import com.zalnovia.data.local.CatalogDao
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.toCategoryEntity

internal suspend fun syncVodCategories(
    xtreamBaseUrl: String,
    xtreamUsername: String,
    xtreamPassword: String,
    catalogDao: CatalogDao,
    xtreamAccountKey: String
) {
    val cats = XtreamRepository.getVodCategories(xtreamBaseUrl, xtreamUsername, xtreamPassword)
    if (cats.isEmpty()) return

    catalogDao.deleteCategories(xtreamAccountKey, "movie")
    catalogDao.insertCategories(cats.map { it.toCategoryEntity(xtreamAccountKey, "movie") })
}
