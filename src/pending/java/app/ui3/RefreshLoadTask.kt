package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState

internal class RefreshLoadTask(
    private val isLoading: MutableState<Boolean>,

    private val currentPage: MutableState<Int>,

    private val context: Context,

    private val catalogState: MutableState<*>,

    private val categoryState: MutableState<*>,

    private val isRefreshing: Boolean,

    private val sourceState: MutableState<*>,

    private val errorState: MutableState<*>,

    private val hasMoreState: MutableState<*>
) {

    /**
     * Resets paging to page 1 before reloading. The loading flag stays true for the whole
     * suspended load.
     */
    suspend operator fun invoke() {
        isLoading.value = true
        currentPage.value = 1
        loadCatalog(context, 30, catalogState, categoryState, isRefreshing, sourceState, errorState, hasMoreState, 1, true)
        isLoading.value = false
    }
}
