/*
 * Fetches one page of movie items for the query; pageCount starts at 1, so page 3 with size 20
 * passes offset 40.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

class MoviePageLoader2(private val dao: CatalogDao, private val query: String, private val includeWatched: Boolean, private val pageSize: Int, private val pageCount: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Any {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = dao.getItemsPaged(query, "movie", includeWatched, pageSize, (pageCount - 1) * pageSize)
}
