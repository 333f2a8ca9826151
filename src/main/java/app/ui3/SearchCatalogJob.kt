/*
 * Runs the same paged filter query as catalogPageJob, with the search text taken from the state at
 * call time.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.local.CatalogDao

/**
 * Offset is (nextPage - 1) * PAGE_SIZE, so nextPage 1 starts at row 0.
 */
suspend fun searchCatalogJob(
    catalogDao: CatalogDao,
    sourceUrl: String,
    typeChip: String,
    genreChip: String,
    liveShowAll: Boolean,
    PAGE_SIZE: Int,
    nextPage: Int,
    searchQuery: MutableState<String>,
) = catalogDao.filterItems(
    sourceUrl,
    searchQuery.value,
    typeChip,
    genreChip,
    liveShowAll,
    PAGE_SIZE,
    (nextPage - 1) * PAGE_SIZE,
)
