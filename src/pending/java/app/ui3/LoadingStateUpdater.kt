/*
 * Loads the next catalog page. It sets the loading flag, advances the page counter, calls
 * loadCatalogPage with the current text and the new page number, and then clears the flag.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState

class LoadingStateUpdater(
    private val loading: MutableState<Boolean>,
    private val page: MutableState<Int>,
    private val text: MutableState<String>,
    private val context: Context,
    private val enabled: Boolean,
    private val vodInfo: MutableState<Any?>,
    private val watchState: MutableState<Any?>,
    private val errors: MutableState<Any?>,
    private val sortKey: MutableState<Any?>,
    private val filter: MutableState<Any?>,
) {
    suspend fun invoke() {
        loading.value = true
        // The page is incremented before the call, so starting from page 1 the request asks for
        // page 2.
        page.value += 1
        loadCatalogPage(
            context, 35, enabled,
            vodInfo, watchState, errors, sortKey, filter,
            text.value, page.value, false
        )
        loading.value = false
    }
}
