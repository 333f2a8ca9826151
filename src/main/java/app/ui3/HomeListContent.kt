/*
 * Fills a lazy list with the home screen rows, which all share the same mutable states, so a click
 * in one row changes what the others show. While showSearch is true, a single empty, unkeyed item
 * is emitted; otherwise the fixed rows come first, then one row per category, with key and content
 * type both supplied by ItemKeyMapper.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.CoroutineScope

// ─── Ana içerik listesi ──────────────────────────────────────────────
// Arama, favoriler, tümü ve ayırıcı satırlarının ardından kategori öğelerini yazar.

class HomeListContent(
    private val items: List<CategoryDto>,
    private val showSearch: MutableState<Boolean>,
    private val searchFocus: FocusRequester,
    private val query: MutableState<Boolean>,
    private val selectedIndex: MutableState<FocusRequester?>,
    private val focusedIndex: MutableState<Int>,
    private val recentState: MutableState<String?>,
    private val listFocus: FocusRequester,
    private val filter: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val tag: String,
    private val highlighted: MutableState<List<CatalogItem>>,
    private val favorites: MutableState<List<CatalogItem>>,
    private val sortState: State<List<CategoryDto>>,
    private val selectedState: MutableState<Int?>,
    private val searchText: MutableState<Map<String, List<CatalogItem>>>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        if (showSearch.value)
            // A single empty item replaces every other row while the flag is true.
            p1.item {  }
        else {
            p1.item(
                key = "__search__",
                content = { TvLiveSearchItem(searchFocus, query, selectedIndex, focusedIndex, recentState, listFocus, filter) },
            )

            p1.item(
                key = "__fav__",
                content = { FavoritesItemContent(recentState, scope, query, filter, context, tag, highlighted, selectedIndex, focusedIndex)(this) },
            )

            // Clicking it sets the query flag to false, clears the filter, stores "__all__" as the
            // recent selection, which also marks this row as selected, and copies the favorites
            // list into highlighted.
            p1.item(
                key = "__all__",
                content = { TvLiveCategoryItem("\uD83D\uDCCB TODOS", recentState.value == "__all__", { query.value = false; filter.value = ""; recentState.value = "__all__"; highlighted.value = favorites.value }, StateSetterLambda(selectedIndex as MutableState<Any?>, 5), FlagResetAction(focusedIndex, 1)) },
            )

            // Emits no content; it only occupies a keyed slot between the fixed rows and the
            // categories.
            p1.item(key = "__divider__") { }
            // Compose needs keys that are unique across the whole list, so category keys from
            // ItemKeyMapper must not equal "__search__", "__fav__", "__all__" or "__divider__".
            p1.items(
                count = items.size,
                key = ItemKeyMapper(items, 26) as (Int) -> Any,
                contentType = ItemKeyMapper(items, 27),
                itemContent = { CategoryItem(
                    items,
                    sortState,
                    recentState,
                    selectedState,
                    query,
                    filter,
                    searchText,
                    highlighted,
                    selectedIndex,
                    focusedIndex,
                )(this, it) },
            )
        }
    }
}
