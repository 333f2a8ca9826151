/*
 * A click callback that either saves a catalog item as a favorite or applies a category selection,
 * depending on which secondary constructor built it. Both constructors pack their arguments into
 * the same untyped private fields, so each field's meaning depends on the variant and is restored
 * by casts in invoke. The favorite path reads the profile id and token from KvStore and runs
 * UpsertFavoriteTask in the given coroutine scope. The category path hides the filters, clears the
 * search text, toggles the expanded group and replaces the visible items.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.CategoryDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Variant 0 acts on a catalog item in the current catalog, any other variant handles a category click.
@Suppress("UNCHECKED_CAST")
internal class CategoryClickHandler private constructor(
    private val variant: Int,
    private val target: Any?,
    private val scopeOrSelection: Any?,
    private val primaryState: MutableState<*>,
    private val contextOrCatalog: Any?,
    private val groupEnabled: Boolean,
    private val textState: MutableState<*>,
    private val extra: Any?,
    private val groupState: MutableState<*>
) : () -> Unit {

    /**
     * Maps scope to scopeOrSelection, selectedCategory to primaryState, context to
     * contextOrCatalog, resultState to textState, label to extra and selectedGroup to groupState.
     */
    constructor(
        item: CatalogItem?,
        scope: CoroutineScope,
        selectedCategory: MutableState<String>,
        context: Context,
        groupEnabled: Boolean,
        resultState: MutableState<*>,
        label: String?,
        selectedGroup: MutableState<*>
    ) : this(0, item, scope, selectedCategory, context, groupEnabled, resultState, label, selectedGroup)

    /**
     * Maps selectedCategoryId to scopeOrSelection, filtersVisible to primaryState, itemsByCategory
     * to contextOrCatalog, searchQuery to textState, visibleItems to extra and expandedGroup to
     * groupState.
     */
    constructor(
        category: CategoryDto,
        groupEnabled: Boolean,
        filtersVisible: MutableState<Boolean>,
        searchQuery: MutableState<String>,
        expandedGroup: MutableState<Int?>,
        selectedCategoryId: MutableState<String?>,
        itemsByCategory: MutableState<Map<String, List<CatalogItem>>>,
        visibleItems: MutableState<List<CatalogItem>>
    ) : this(1, category, selectedCategoryId, filtersVisible, itemsByCategory, groupEnabled, searchQuery, visibleItems, expandedGroup)

    override fun invoke() {
        when (variant) {
            0 -> {
                // With ApiClient.useOwnBackend the fixed id "global_catalog" replaces the selected
                // category, so a blank selection does not block the save.
                val currentCategoryId = if (ApiClient.useOwnBackend) "global_catalog" else (primaryState as MutableState<String>).value
                // A blank category id or a null item makes the click do nothing.
                if (!currentCategoryId.isBlank()) {
                    val item = target as CatalogItem?
                    if (item != null) {
                        // Missing keys become empty strings and are passed on unchanged.
                        val pId = KvStore.getString("profile_id", "").orEmpty()
                        val token = KvStore.getString("token", "").orEmpty()
                        (scopeOrSelection as CoroutineScope).launch {
                            // The task is built and invoked inside the launched coroutine, so the
                            // click returns before it finishes.
                            UpsertFavoriteTask(contextOrCatalog as Context, token, groupEnabled, pId, item, textState, currentCategoryId, extra as String?, groupState)()
                        }
                    }
                }
            }

            else -> {
                (primaryState as MutableState<Boolean>).value = false
                (textState as MutableState<String>).value = ""
                val category = target as CategoryDto
                // A null father flag counts as false, so the group is not toggled.
                val father = category.father ?: false
                if (father && category.group != null && groupEnabled) {
                    val expandedGroup = groupState as MutableState<Int?>
                    // Toggles the group: if group 2 is already expanded, clicking its parent sets
                    // null; otherwise it sets 2.
                    expandedGroup.value = if (expandedGroup.value != category.group) category.group else null
                }
                val selectedCategoryId = scopeOrSelection as MutableState<String?>
                // Clicking the already selected category keeps the current visible items; an id
                // with no entry in the map gives an empty list.
                if (selectedCategoryId.value != category.id) {
                    selectedCategoryId.value = category.id
                    val itemsByCategory = contextOrCatalog as MutableState<Map<String?, List<Any?>>>
                    (extra as MutableState<List<Any?>>).value = itemsByCategory.value[category.id] ?: emptyList()
                }
            }
        }
    }
}
