/*
 * Replaces the stored live streams of one account with a fresh fetch. An empty result returns
 * early and keeps the old rows. Otherwise the account's "live" items are deleted, then reinserted.
 */
package app.ui2

import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.toCatalogItem

internal suspend fun syncLiveStreams(
    xtreamBaseUrl: String,
    xtreamUsername: String,
    xtreamPassword: String,
    catalogDao: CatalogDao,
    xtreamAccountKey: String
) {
    val items = XtreamRepository.getLiveStreams(xtreamBaseUrl, xtreamUsername, xtreamPassword, null)
    if (items.isEmpty()) return

    catalogDao.deleteItems(xtreamAccountKey, "live")
    // Each stream is stored under its own category id, or under "0" when that id is null.
    catalogDao.insertItems(
        items.map { it.toCatalogItem().toEntity(xtreamAccountKey, "live", it.categoryId ?: "0") }
    )
}
