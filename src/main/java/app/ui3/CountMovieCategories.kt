package app.ui3

import com.zalnovia.data.local.CatalogDao

/**
 * Counts within categoryId, restricted to the "movie" type.
 */
internal suspend fun countMovieCategories(dao: CatalogDao, categoryId: String) =
    dao.countCategories(categoryId, "movie")
