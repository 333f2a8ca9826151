/*
 * Renders one category row in a lazy list and decides its label prefix, selection, expansion and
 * sub-entry flags from shared state. The entry comes from the fixed categories list by index, but
 * grouping is worked out against the live categoriesState list, so a change there recomposes the
 * row. Handlers built from the shared mutable states go to TvLiveCategoryItem with the flags.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto

class CategoryItem(
    private val categories: List<CategoryDto>,
    private val categoriesState: State<List<CategoryDto>>,
    private val selectedIdState: MutableState<String?>,
    private val selectedGroupState: MutableState<Int?>,
    private val expandedState: MutableState<Boolean>,
    private val onSelectState: MutableState<String>,
    private val onToggleState: MutableState<Map<String, List<CatalogItem>>>,
    private val onLongPressState: MutableState<List<CatalogItem>>,
    private val onClickState: MutableState<FocusRequester?>,
    private val scrollIndexState: MutableState<Int>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int, ) {
        // index must be within categories, which is fixed at construction; an out-of-range index
        // throws.
        val dto = categories[index]
        val cats = categoriesState.value
        // Another father category of the same group marks this entry as one of its children
        val catHasChildren = cats.any {
            it.father == true && it.group != null && it.group == dto.group && it.id != dto.id
        }
        // Any non-father in the same group counts, including this entry itself when it is not a
        // father; entries with a null group also match each other.
        val hasChildren = cats.any { it.group == dto.group && it.father != true }
        // Example: with A (father, group 2) and B (not father, group 2), B is shown as "- B" and A
        // keeps its plain name, since B is not a father.
        val displayName = if (catHasChildren) "- ${dto.name}" else dto.name
        val isSelected = selectedIdState.value == dto.id
        val isExpanded =
            dto.father == true && dto.group != null && dto.group == selectedGroupState.value
        val hasSubs = dto.father == true && hasChildren
        // Rebuilt only when dto or hasChildren change; the toggle and long-press actions below are
        // kept for as long as this call site stays in the composition.
        val onClick = remember(dto, hasChildren) {
            CategoryClickHandler(
                dto,
                hasChildren,
                expandedState,
                onSelectState,
                selectedGroupState,
                selectedIdState,
                onToggleState,
                onLongPressState
            )
        }
        val onToggle = remember { StateSetterLambda(onClickState as MutableState<Any?>, 6) }
        val onLongPr = remember { FlagResetAction(scrollIndexState, 1) }
        TvLiveCategoryItem(
            displayName = displayName,
            isSelected = isSelected,
            onClick = onClick,
            onToggle = onToggle,
            onLongPr = onLongPr,
            isExpanded = isExpanded,
            isFather = catHasChildren,
            hasSubs = hasSubs,
        )

    }
}
