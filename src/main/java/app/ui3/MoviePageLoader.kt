/*
 * Returns a suspend call that fetches one page of movie items, with page numbers starting at 1, so
 * page 3 of size 20 starts at offset 40.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao

fun moviePageLoader(dao: CatalogDao, moviesSearchQuery: String, fav: Boolean, pageSize: Int, pageNumber: Int) =
    suspend { dao.getItemsPaged(moviesSearchQuery, "movie", fav, pageSize, (pageNumber - 1) * pageSize) }
