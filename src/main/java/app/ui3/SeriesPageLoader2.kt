package app.ui3

import com.zalnovia.data.local.CatalogDao

// Pages are 1-based: page 1 starts at offset 0.
internal suspend fun seriesPageLoader2(catalogDao: CatalogDao, debouncedQuery: String, isAdult: Boolean, PAGE_SIZE: Int, page: Int) =
    catalogDao.getItemsPaged(debouncedQuery, "series", isAdult, PAGE_SIZE, (page - 1) * PAGE_SIZE)
