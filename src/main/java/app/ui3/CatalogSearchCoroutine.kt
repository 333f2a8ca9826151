package app.ui3

import com.zalnovia.data.local.CatalogDao

// Loads page pageIndex (1-based); each page holds pageSize * 2 items.
suspend fun catalogSearchCoroutine(
    dao: CatalogDao,
    query: String,
    category: String,
    exactMatch: Boolean,
    pageSize: Int,
    pageIndex: Int
) = dao.searchItems(category, query, exactMatch, pageSize * 2, (pageIndex - 1) * pageSize * 2)
