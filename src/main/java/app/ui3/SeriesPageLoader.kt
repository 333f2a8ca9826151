/*
 * Loads a page of series; the 1-based pageNumber becomes an offset, so page 3 of size 20 skips 40.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

suspend fun SeriesPageLoader(
    catalogDao: CatalogDao,
    category: String,
    ascending: Boolean,
    pageSize: Int,
    pageNumber: Int,
) = catalogDao.getItemsPaged(
    category,
    "series",
    ascending,
    pageSize,
    (pageNumber - 1) * pageSize,
)
