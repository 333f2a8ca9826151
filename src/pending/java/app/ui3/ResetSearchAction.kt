/*
 * Click action that closes search, clears its text and switches the view to favorites, loading
 * them in the background at most once per switch.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetSearchAction(
    private val scope: CoroutineScope,
    private val searchVisible: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val loadingState: MutableState<String>,
    private val context: Context,
    private val query: String,
    private val favoritesState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Both kinds reset search the same way; kind 0 loads through FavoritesListLoader, and any
     * other value loads through FavoritesLoader.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                searchVisible.value = false
                searchText.value = ""

                // The "__fav__" marker blocks repeat loads, so a second click while favorites are
                // already shown or loading launches nothing.
                if (loadingState.value != "__fav__") {
                    loadingState.value = "__fav__"
                    scope.launch {
                        FavoritesListLoader(context, favoritesState, query)
                    }
                }
            }

            else -> {
                searchVisible.value = false
                searchText.value = ""

                if (loadingState.value != "__fav__") {
                    loadingState.value = "__fav__"
                    scope.launch {
                        FavoritesLoader(context, favoritesState, query)
                    }
                }
            }
        }
    }

}
