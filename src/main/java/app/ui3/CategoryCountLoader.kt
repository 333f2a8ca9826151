/*
 * Counts catalog entries in a category, fixed to the "series" type.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

suspend fun CategoryCountLoader(catalogDao: CatalogDao, category: String) = catalogDao.countCategories(
    category,
    "series",
)
