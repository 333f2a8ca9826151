/*
 * Copies a query and index into shared state and asks the view model to reload the profile,
 * telling it whether the query counts as new.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class QueryUpdateEffect(
    private val query: String,
    private val index: Int,
    private val target: ProfileHomeViewModel,
    private val forceRefresh: Boolean,
    private val queryState: MutableState<String>,
    private val indexState: MutableIntState,
) {
    operator fun invoke() {
        // An empty stored query counts as changed even when query is also empty, so reloadProfile
        // then gets true.
        val queryChanged = queryState.value.isEmpty() || query != queryState.value
        val indexChanged = queryChanged || index != indexState.intValue
        queryState.value = query
        if (indexChanged) indexState.intValue = index
        target.reloadProfile(query, forceRefresh, queryChanged)
    }
}
