/*
 * Loads the first page of search results for the current query, with loadingState set around the
 * call. It passes the shared state holders to TvHomeRows.loadSearchResults with a page size of 35.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState

class RefreshOperation(
    val loadingState: MutableState<Boolean>,
    val progressState: MutableState<Int>,
    val inputState: MutableState<Any?>,
    val context: Context,
    val enabled: Boolean,
    val errorState: MutableState<Any?>,
    val dataState: MutableState<Any?>,
    val pageState: MutableState<Any?>,
    val countState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
) {
    suspend fun run() {
        loadingState.value = true
        progressState.value = 1
        // inputState must hold a String here. Otherwise the cast throws before loading starts and
        // loadingState stays true.
        TvHomeRows.loadSearchResults(
            context = context,
            pageSize = 35,
            pagingEnabled = enabled,
            error = errorState,
            query = inputState.value as String,
            data = dataState,
            loading = pageState,
            totalPages = countState,
            visible = flagState,
            targetPage = 1,
            useProgress = true,
        )
        loadingState.value = false
    }
}
