/*
 * Fills the category LazyColumn with four fixed rows (search field, favorites, all profiles,
 * divider), followed by the categories. Each category row is drawn by CatalogLambda. Grouping is
 * worked out here from the current categories and activeGroup values. Most constructor state is
 * passed straight through to the row composables.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda de contenido del LazyColumn de la lista de categorías.
 */
internal class CategoryListContent(
    private val searchText: MutableState<TextFieldValue>,
    private val searchFocusRequester: FocusRequester,
    private val favoriteSelection: MutableState<String?>,
    private val expandedGroups: MutableState<Set<Int>>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val serverName: String,
    private val selectedGroup: MutableState<Int?>,
    private val favoritesState: MutableState<Set<String>>,
    private val categories: State<List<CategoryDto>>,
    private val activeGroup: MutableState<Int?>,
    private val sortOrder: MutableState<Int>,
) : (LazyListScope) -> Unit {
    /**
     * The fixed rows have constant keys, so Compose can keep their identity when the categories
     * below change.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item(key = "__search__") {
            SearchFieldItem(searchText, searchFocusRequester, favoriteSelection, expandedGroups)
        }
        listScope.item(key = "__fav__") { FavoritesRow(expandedGroups, coroutineScope, searchText, favoriteSelection, context, serverName, selectedGroup) }
        listScope.item(key = "__all__") { AllProfilesItem(expandedGroups, searchText, favoriteSelection, favoritesState, selectedGroup) }
        listScope.item(key = "__divider__") { HorizontalDivider(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) }

        // Un padre del grupo activo se expande con sus hijos; los hijos sueltos de un grupo se ocultan.
        val displayItems = categories.value.flatMap { cat ->
            val groupId = cat.group?.takeIf { it > 0 }
            // A category is active only when it has a positive group id equal to activeGroup; null
            // or non-positive groups count as no group.
            val isActive = groupId != null && activeGroup.value == groupId
            when {
                // Example: take A (father, group 3), B and C (group 3) and D (no group). With
                // activeGroup 3 the result is A, B, C, D; with any other value it is A, D.
                cat.father == true && isActive -> {
                    // Children are taken from the whole list, so they follow their parent wherever
                    // they sit in it.
                    val extras = categories.value.filter { it.group?.takeIf { id -> id > 0 } == groupId && it.father != true }
                    listOf(cat) + extras
                }
                // A father of an inactive group shows alone, and a category without a positive
                // group shows as a plain row.
                cat.father == true || groupId == null -> listOf(cat)
                else -> emptyList()
            }
        }

        // Lazy list keys must be unique, so each displayed category needs a distinct streamId.
        listScope.items(
            count = displayItems.size,
            key = { index -> displayItems[index].streamId },
            contentType = { index -> displayItems.getOrNull(index)?.contentType }
        ) { index ->
            CatalogLambda(
                displayItems, expandedGroups, categories, activeGroup, searchText, favoriteSelection, sortOrder, selectedGroup
            ).invoke(this, index)
        }
    }

}
