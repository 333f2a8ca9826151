/*
 * Fetches one page of catalog search results for a category, a query and an adult filter.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

/**
 * Pages are 1-based and each step spans twice pageSize rows; for example, pageSize 20 and
 * pageNumber 3 ask for limit 40 at offset 80, and page 1 starts at offset 0.
 */
private class SearchPageFetcher(
    private val catalogDao: CatalogDao,
    private val query: String,
    private val category: String,
    private val adultFilter: Boolean,
    private val pageSize: Int,
    private val pageNumber: Int
) {
    // Pide el doble del tamaño de página
    suspend fun fetchPage() = catalogDao.searchItems(
        category,
        query,
        adultFilter,
        pageSize * 2,
        (pageNumber - 1) * pageSize * 2
    )
}
