/*
 * Passes every parameter unchanged and in the same order to the search results grid builder,
 * giving callers a composable entry point with no added logic.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.ui2.DispatchLambda

@Composable fun RecomposeWrapper(sCat: List<Any?>, sQuery: Boolean, isLoading: List<Any?>, onQueryChange: (Any?, Any?) -> Unit, onSearch: Int, onResetSearch: (Any?) -> Unit, onResultClick: DispatchLambda, onReset: () -> Unit, position: Int, enabled: Boolean, onResultScrolledToEnd: AutoPlayTrigger) {
    TvHomeRows.tvSearchResultsGrid(
        sCat, sQuery, isLoading, onQueryChange,
        onSearch, onResetSearch, onResultClick,
        onReset, position, enabled, onResultScrolledToEnd
    )
}
