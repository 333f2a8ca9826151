/*
 * Counts the stored categories of type movie for the given source id.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

private suspend fun MovieCategoryCounter(dao: CatalogDao, sourceId: String) =
    dao.countCategories(sourceId, "movie")
