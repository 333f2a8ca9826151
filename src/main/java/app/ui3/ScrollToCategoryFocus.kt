package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.delay

private suspend fun scrollToCategoryFocus(
    listState: androidx.compose.foundation.lazy.LazyListState,
    gridFocusRequester: FocusRequester,
    isSearchMode: MutableState<Boolean>,
    selectedCategoryId: State<String>,
    categories: List<CategoryDto>,
    pendingFocusRequester: State<FocusRequester?>
) {
    if (isSearchMode.value) {
        isSearchMode.value = false
        listState.scrollToItem(0)
        delay(80)
        try { gridFocusRequester.requestFocus() } catch (_: Exception) {}
        return
    }

    val catId = selectedCategoryId.value
    // Rows 0–2 are fixed entries and categories start at row 4. An unknown id falls back to row 2.
    val idx = when (catId) {
        "__search__" -> 0
        "__fav__" -> 1
        "__all__" -> 2
        else -> categories.indexOfFirst { it.id == catId }.let { if (it >= 0) it + 4 else 2 }
    }

    val visibleItems = listState.layoutInfo.visibleItemsInfo.size
    val effectiveVisible = if (visibleItems > 0) visibleItems else 6
    // Centres the target. With 6 visible rows and idx 10 it scrolls to 7. Before the first layout,
    // 6 rows are assumed.
    listState.scrollToItem(maxOf(0, idx - effectiveVisible / 2))

    try { pendingFocusRequester.value?.requestFocus() } catch (_: Exception) {}
}
