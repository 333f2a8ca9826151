/*
 * Runs a catalog search for the current query, or clears the results when the query is too short.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem

class SearchQueryValidator(
    private val query: MutableState<String>,
    private val results: MutableState<List<Pair<CatalogItem, String>>>,
    private val searching: MutableState<Boolean>,
    private val stage: MutableState<Int>,
    private val busy: MutableState<Boolean>,
    private val context: Context,
    private val allowFallback: Boolean,
) {
    suspend fun invoke() {
        // For example, "a" empties the results and stops searching, while "ab" goes on to search.
        if (query.value.length < 2) {
            results.value = emptyList()
            searching.value = false
            stage.value = 1
            return
        }
        busy.value = true
        stage.value = 1
        try {
            searchCatalog(context, 15, results, searching, allowFallback, query.value, 1)
        } finally {
            busy.value = false
        }
    }
}
