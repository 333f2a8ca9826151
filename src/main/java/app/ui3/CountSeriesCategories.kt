/*
 * Suspending function that asks the DAO for the given profile's category count of kind "series";
 * the scope argument goes unused.
 */
package app.ui3

import com.zalnovia.data.local.CatalogDao
import kotlinx.coroutines.CoroutineScope

private class CountSeriesCategories(
    private val dao: CatalogDao,
    private val profileId: String
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return dao.countCategories(profileId, "series")
    }
}
