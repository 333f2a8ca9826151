/*
 * Brings a catalog screen back to its selected item in one suspending pass. It first makes sure
 * the item list and the category bar show a category that holds the item. It then scrolls the
 * category list near that category, scrolls the item list to the item, and moves focus. All inputs
 * are Compose state shared with the screen, so writes here cause recomposition, and fixed delays
 * give that recomposition time before layout info is read. Both the hidden path and the normal end
 * set isBusy back to false.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.delay

/**
 * Scrolls the category list and the item list to the selected catalog item,
 * then moves focus. Does nothing but clear the busy flag when not visible.
 */
private class CatalogSelectionScroller(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val altListState: androidx.compose.foundation.lazy.LazyListState,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val isVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedItemState: androidx.compose.runtime.MutableState<CatalogItem?>,
    private val isSearching: androidx.compose.runtime.MutableState<Boolean>,
    private val itemList: androidx.compose.runtime.MutableState<List<CatalogItem>>,
    private val groupedItems: androidx.compose.runtime.MutableState<Map<String, List<CatalogItem>>>,
    private val selectedCategoryId: androidx.compose.runtime.MutableState<String>,
    private val allItems: androidx.compose.runtime.MutableState<List<CatalogItem>>,
    private val categories: androidx.compose.runtime.State<List<CategoryDto>>,
    private val selectedGroup: androidx.compose.runtime.MutableState<Int?>,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val focusRequesterState: androidx.compose.runtime.MutableState<androidx.compose.ui.focus.FocusRequester?>,
    private val isBusy: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun run() {
        var selectedItem: CatalogItem? = null
        if (isVisible.value) {
            selectedItem = selectedItemState.value

            // Switch to a category that contains the selected item when the
            // current item list doesn't.
            if (selectedItem != null && !isSearching.value) {
                val list = itemList.value
                // Items are matched by streamId, not by identity, and an empty list counts as not
                // holding the item.
                val hasItem = list.isNotEmpty() && list.any { it.streamId == selectedItem?.streamId }
                if (!hasItem) {
                    // The first group in map iteration order that holds the item wins. If no group
                    // holds it, the all-items view is used so the item can still be found.
                    val targetCategories = groupedItems.value.entries.firstOrNull { (_, v) ->
                        v.isNotEmpty() && v.any { it.streamId == selectedItem?.streamId }
                    }
                    if (targetCategories != null) {
                        selectedCategoryId.value = targetCategories.key
                        itemList.value = targetCategories.value
                    } else {
                        selectedCategoryId.value = "__all__"
                        itemList.value = (allItems.value)
                    }
                }
            }

            // Switch the category bar group to match the current category.
            if (!isSearching.value && selectedCategoryId.value != "__all__" && selectedCategoryId.value != "__fav__") {
                val selectedDto = categories.value.firstOrNull { it.id == selectedCategoryId.value }
                // Parent categories and categories without a group leave the group selection as it
                // is.
                if (selectedDto != null && selectedDto.group != null && selectedDto.father != true) {
                    if (selectedGroup.value != selectedDto.group) {
                        selectedGroup.value = selectedDto.group
                        // This pause runs only when the group actually changed, giving the
                        // category bar time to recompose.
                        delay(100)
                    }
                }
            }

            // Wait for the UI to rebuild the category list.
            delay(200)

            // Build the visible category order.
            val savedGroup = selectedGroup.value
            // Every parent is listed, and the parent of the selected group is followed by all
            // non-parent categories of that group. Other grouped non-parents are dropped, and
            // ungrouped categories appear once each.
            val visibleGroupCats = (categories.value).flatMap { dto ->
                val matchesGroup = dto.group != null && savedGroup == dto.group

                if (dto.father == true && matchesGroup) {
                    // Parent category: show its subcategories.
                    listOf(dto) +
                        (categories.value)
                            .filter { it.group == dto.group && it.father != true }
                } else if (dto.father != true && dto.group != null) {
                    // Hidden under a parent — skip.
                    emptyList()
                } else {
                    listOf(dto)
                }
            }

            // Estimate the scroll index.
            val targetIndex = when (selectedCategoryId.value) {
                "__fav__" -> 0
                "__all__" -> 1
                else -> {
                    val idx = visibleGroupCats.indexOfFirst { it.id == (selectedCategoryId.value) }
                    // For example, a category found at index 2 gives targetIndex 5. An id missing
                    // from the visible list falls back to 1, the same index as the all view.
                    if (idx >= 0) idx + 3 else 1
                }
            }

            // Wait until the list has laid out items, for at most 400 ms.
            var waitedMs = 0
            // Polls every 50 ms, at most eight times, so scrolling can start as soon as the list
            // reports visible items.
            while (listState.layoutInfo.visibleItemsInfo.isEmpty() && waitedMs < 400) {
                delay(50)
                waitedMs += 50
            }
            // Subtracting half the visible count roughly centres the target. For example, target 5
            // with 6 visible items scrolls to 2. With no layout yet, 10 items are assumed, and the
            // result is clamped at 0.
            listState.scrollToItem(maxOf(0, targetIndex - (if (listState.layoutInfo.visibleItemsInfo.size > 0) listState.layoutInfo.visibleItemsInfo.size else 10) / 2))
        } else {
            isBusy.value = false
            return
        }

        // With no selected item, focus goes to the requester held in focusRequesterState, if one
        // is set. Failures are swallowed so the busy flag still gets cleared.
        if (selectedItem == null) {
            try {
                focusRequesterState.value?.requestFocus()
            } catch (e: Exception) {
            }
        } else {
            // During a non-blank search, the index is taken from a case-insensitive name filter
            // over all items rather than from the category list.
            val itemsInCat = if (isSearching.value && !searchQuery.value.isBlank()) {
                allItems.value.filter { it.name.contains(searchQuery.value, ignoreCase = true) }
            } else itemList.value
            val idx = itemsInCat.indexOfFirst { it.streamId == selectedItem?.streamId }
            if (idx >= 0) {
                // Uses the same centring as the category list, assuming 8 visible rows when none
                // are laid out. An item that is not found leaves this list where it is.
                altListState.scrollToItem(maxOf(0, idx - (if (altListState.layoutInfo.visibleItemsInfo.size > 0) altListState.layoutInfo.visibleItemsInfo.size else 8) / 2))
            }
            // Lets the scroll settle before focus is requested.
            delay(100)
            try {
                focusRequester.requestFocus()
            } catch (e: Exception) {}
        }
        isBusy.value = false
    }
}
