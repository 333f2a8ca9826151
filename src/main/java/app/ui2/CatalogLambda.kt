/*
 * Implements one four-argument function object whose behaviour is chosen by kind: kind 0 stores a
 * selected sports stream into shared UI state, kind 1 draws a sports match grid cell, kinds 2 and
 * 3 draw poster grid cells, and any other kind draws a category list row. Every constructor fills
 * the same eight untyped fields, and each branch of invoke casts them to the types it needs, so a
 * field's role depends on kind, not on its name. For the content kinds, invoke builds a composable
 * item lambda and passes its four arguments straight through to it, the first two being the item
 * scope and the index. The third constructor fixes kind 1, the second fixes kind 4, and the first
 * takes kind from its caller.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.DeportesCard
import app.ui3.ProfileSaveAction
import app.ui3.SelectStreamAction2
import app.ui3.SetIntValueAction
import app.ui3.SportsMatchCallback
import app.ui3.TvFocusablePosterCard
import app.ui3.colorAccent
import app.ui3.colorBackground
import app.ui3.colorError
import app.ui3.colorOutline
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.TabState
import kotlin.jvm.internal.Lambda

/**
 * Shared four-argument function: [kind] 0 is a selection callback, the other kinds are
 * item content for lazy grids and lists.
 */
class CatalogLambda : Lambda<Any?>, (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Chooses the branch in invoke. It is set only by the constructors and never changes
     * afterwards.
     */
    @JvmField val kind: Int
    /**
     * The eight fields below are reinterpreted by each kind. For example, titleState is a
     * MutableState in kind 0, a match list in kind 1 and a VodSelectHandler in kinds 2 and 3. A
     * field of the wrong runtime type for the chosen kind fails with a ClassCastException when
     * invoke runs.
     */
    @JvmField val selectedIdState: Any?
    @JvmField val titleState: Any?
    @JvmField val subtitleState: Any?
    @JvmField val durationState: Any?
    @JvmField val indexState: Any?
    @JvmField val tabStateHolder: Any?
    @JvmField val itemList: Any?
    @JvmField val categoryState: Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Kinds 0 to 3 are matched exactly. Every other value, including the 4 set by the
        // category-row constructor, falls through to the category-row branch.
        when (kind) {
            0 -> {
                // As a selection callback, the arguments arrive as stream id, title, nullable URL
                // and kickoff time. Any other argument types fail these casts.
                val streamId = p1 as Int
                val title = p2 as String
                val url = p3 as String?
                val kickoff = p4 as Long
                (selectedIdState as MutableState<Any?>).value = streamId
                (titleState as MutableState<Any?>).value = title
                (subtitleState as MutableState<Any?>).value = url
                (durationState as MutableState<Any?>).value = kickoff
                (indexState as MutableState<Any?>).value = streamId
                // The current tab is read before it is overwritten with VIVO, so itemList keeps
                // the tab that was active before the switch. Reversing these steps would store
                // VIVO instead.
                val tabState = (tabStateHolder as MutableState<Any?>).value
                (itemList as MutableState<Any?>).value = tabState
                (tabStateHolder as MutableState<Any?>).value = TabState.VIVO
                (categoryState as MutableState<Any?>).value = AppState.MAIN
                // Returns Unit so the object fits a callback whose result is ignored.
                return Unit
            }
            // Sports match cell: titleState is the list indexed by the grid, and subtitleState is
            // the list used to find the first match.
            1 -> {
                // Called by the lazy grid once for each index. The index must be within the bounds
                // of the titleState list.
                val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
                    val item = (titleState as List<*>)[index] as DeportesPartidoDto
                    val first = (subtitleState as List<*>).indexOf(item) == 0
                    val id = item.streamId
                    // Without an explicit selection the first match counts as selected
                    var selectedId = if (durationState == null) {
                        // Example: with no explicit selection, the match at position 0 of
                        // subtitleState gets its own stream id as selectedId and so counts as
                        // selected. Every other match gets -1.
                        if (first) item.streamId else -1
                    } else {
                        // An explicit selection from the constructor overrides the first-match
                        // default for every cell.
                        durationState as Int
                    }
                    val notSelected = selectedId != id
                    val opNumber = (tabStateHolder as Map<Any?, Any?>)[item.streamId] as Int?
                    val focusRequester = if (notSelected) null else itemList as FocusRequester?
                    val onClick = categoryState as Function4<*, *, *, *, *>
                    DeportesCard(
                        item,
                        indexState as String,
                        opNumber,
                        focusRequester,
                        remember(onClick) {
                            // Keyed on onClick, so a new click handler is built whenever a
                            // different callback is passed in.
                            SportsMatchCallback(1, onClick as (Int?, String?, String?, Long?) -> Unit)
                        },
                        remember {
                            // remember has no key here, so this action is created once for the
                            // cell and then reused across recompositions.
                            ResetStateAction(selectedIdState as MutableState<Any?>, 5)
                        }
                    )
                }
                // Passes the grid's scope, index, Composer and change flags through unchanged.
                invokeContent(content, p1, p2, p3, p4)
                return Unit
            }
            // Poster grid cell. Kind 3 runs the same code but passes different trailing constants
            // to both actions.
            2 -> {
                // selectedIdState holds the catalog list for this kind, and the index must be
                // within its bounds.
                val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
                    val category = (selectedIdState as List<*>)[index] as CatalogItem
                    val isFocused = titleState as VodSelectHandler
                    val action = remember(index, category, isFocused) {
                        // Rebuilt only when index, item or handler changes, so recompositions that
                        // keep these three values reuse the same click action.
                        SelectStreamAction2(
                            index,
                            category,
                            isFocused,
                            durationState as MutableIntState,
                            indexState as MutableIntState,
                            0
                        )
                    }
                    val focused = subtitleState as () -> Unit
                    val focusAction = remember(index, focused) {
                        // Keyed on index and the focus callback, so a new callback passed in
                        // produces a new focus action.
                        SetIntValueAction(index, focused, tabStateHolder as MutableIntState, 0)
                    }
                    TvFocusablePosterCard(
                        item = category,
                        onClick = action,
                        onFocus = focusAction,
                        focused = index == (itemList as MutableIntState).intValue,
                        vodMode = (categoryState as MutableIntState).intValue
                    )
                }
                // Forwards scope, index, Composer and flags to the item content.
                invokeContent(content, p1, p2, p3, p4)
                return Unit
            }
            // Identical to kind 2 apart from the trailing constants 1 and 2 given to the two
            // actions.
            3 -> {
                val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
                    val category = (selectedIdState as List<*>)[index] as CatalogItem
                    val isFocused = titleState as VodSelectHandler
                    val action = remember(index, category, isFocused) {
                        // Same keys as in kind 2. Only the final argument, 1, differs.
                        SelectStreamAction2(
                            index,
                            category,
                            isFocused,
                            durationState as MutableIntState,
                            indexState as MutableIntState,
                            1
                        )
                    }
                    val focused = subtitleState as () -> Unit
                    val focusAction = remember(index, focused) {
                        // Same as the kind 2 focus action, but with 2 as the final argument.
                        SetIntValueAction(index, focused, tabStateHolder as MutableIntState, 2)
                    }
                    TvFocusablePosterCard(
                        item = category,
                        onClick = action,
                        onFocus = focusAction,
                        focused = index == (itemList as MutableIntState).intValue,
                        vodMode = (categoryState as MutableIntState).intValue
                    )
                }
                // Forwards scope, index, Composer and flags to the item content.
                invokeContent(content, p1, p2, p3, p4)
                return Unit
            }
            else -> {
                // Category list row, drawn in a lazy list rather than a grid. itemList is the
                // ArrayList indexed here, and categoryState holds the full category list that is
                // searched for group membership.
                val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
                    val category = (itemList as ArrayList<*>)[index] as CategoryDto
                    val isFocused = (selectedIdState as MutableState<*>).value == category.id
                    val id = category.group
                    val positive = if (id != null) {
                        // A group of zero or less counts as no group. The row then has no children
                        // and no arrow, and it is never shown as a child.
                        id.takeIf { it > 0 }
                    } else {
                        null
                    }
                    val arr = categoryState as State<List<CategoryDto>>
                    // Another parent category shares this group, so this entry is shown as a child
                    var categories = if (positive == null) {
                        // A row without a positive group is never indented.
                        false
                    } else {
                        arr.value.any { it2 ->
                            val rawGroup = it2.group
                            // Other entries' groups are normalised the same way, so a group of
                            // zero or less never matches.
                            val otherGroup = if (rawGroup != null) {
                                rawGroup.takeIf { it > 0 }
                            } else {
                                null
                            }
                            // Example: row A has group 3, and a different father row B also has
                            // group 3. A is then drawn as "- name". A row can be indented even
                            // when it is itself a father.
                            otherGroup == positive && it2.father == true && it2.id != category.id
                        }
                    }
                    // The group has at least one non-parent entry
                    val flag1 = if (positive != null) {
                        // True when the group has any entry that is not a father, possibly this
                        // row itself.
                        arr.value.any { it2 ->
                            val rawGroup = it2.group
                            val otherGroup = if (rawGroup != null) {
                                rawGroup.takeIf { it > 0 }
                            } else {
                                null
                            }
                            // father is nullable, so both null and false count as a non-parent
                            // entry.
                            otherGroup == positive && it2.father != true
                        }
                    } else {
                        false
                    }
                    val isFilled = category.father == true && flag1
                    val isSaved = category.father == true && positive != null &&
                        (titleState as MutableState<*>).value == positive
                    val extraSmall = if (!isFocused) Color.Transparent else colorError
                    val currentProfileSaveAction = remember(category, positive, flag1) {
                        ProfileSaveAction(
                            category, positive, flag1,
                            subtitleState as MutableState<Any?>, durationState as MutableState<Any?>,
                            titleState as MutableState<Any?>, selectedIdState as MutableState<Any?>,
                            indexState as MutableState<Any?>, tabStateHolder as MutableState<Any?>
                        )
                    }
                    val paddingTop = Modifier.fillMaxWidth().background(extraSmall)
                        .clickable(onClick = currentProfileSaveAction)
                    Box(
                        paddingTop.padding(horizontal = 10.dp, vertical = 11.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The label takes all remaining width through weight, which keeps the
                        // arrow at the end of the row.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Indented child rows are prefixed with "- " before the category name.
                            val extraSmall2 = if (!categories) {
                                category.name
                            } else {
                                "- ${category.name}"
                            }
                            // Every row uses the same label style. Only the colour follows focus.
                            val labelSmall = MaterialTheme.typography.labelSmall
                            // The row counts as focused when selectedIdState holds this category's
                            // id. The background on the box above changes on the same condition.
                            val currentColor = if (isFocused) colorAccent else colorBackground
                            // Kept to a single line with an ellipsis, so long names never wrap.
                            Text(
                                text = extraSmall2, style = labelSmall, color = currentColor,
                                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
                                modifier = Modifier.weight(1f)
                            )
                            // An arrow appears only on rows that are not indented and that head a
                            // group with at least one non-parent entry.
                            if (!categories && isFilled) {
                                // With group 3 and titleState.value 3, the row shows ▼. Any other
                                // stored value shows ▶.
                                if (isSaved) {
                                    // Down arrow for the group currently stored in titleState.
                                    Text(text = "▼", color = Color(0xFFE50914), fontSize = 10.sp)
                                } else {
                                    // Right arrow for a group that is not the one stored in
                                    // titleState.
                                    Text(text = "▶", color = Color(0xFF666666), fontSize = 10.sp)
                                }
                            }
                        }
                    }
                    HorizontalDivider(color = colorOutline)
                }
                // Forwards the list scope, index, Composer and flags to the row content.
                invokeContent(content, p1, p2, p3, p4)
                return Unit
            }
        }
    }

    // Item content is a composable lambda; p3 and p4 carry the Composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    private fun invokeContent(content: Any, p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        (content as androidx.compose.runtime.internal.ComposableLambda)(p1, p2, p3 as androidx.compose.runtime.Composer, p4 as Int)
    }

    /**
     * General constructor, used for kinds 0, 2 and 3. Kind 0 needs all eight arguments to be
     * MutableState. Kinds 2 and 3 need a list, a VodSelectHandler, a no-argument function and
     * MutableIntState values.
     */
    constructor(
        selectedIdState: Any?,
        titleState: Any?,
        subtitleState: Any?,
        durationState: MutableState<*>,
        indexState: MutableState<*>,
        tabStateHolder: MutableState<*>,
        itemList: MutableState<*>,
        categoryState: MutableState<*>,
        kind: Int
    ) : super(4) {
        // The caller's kind is stored unchecked. Any value outside 0 to 3 selects the category-row
        // branch.
        this.kind = kind
        this.selectedIdState = selectedIdState
        this.titleState = titleState
        this.subtitleState = subtitleState
        this.durationState = durationState
        this.indexState = indexState
        this.tabStateHolder = tabStateHolder
        this.itemList = itemList
        this.categoryState = categoryState
    }

    // Category list rows
    constructor(
        itemList: ArrayList<*>,
        selectedIdState: MutableState<*>,
        categoryState: State<*>,
        titleState: MutableState<*>,
        subtitleState: MutableState<*>,
        durationState: MutableState<*>,
        indexState: MutableState<*>,
        tabStateHolder: MutableState<*>
    ) : super(4) {
        // Fixed at 4, so this object always draws category rows.
        this.kind = 4
        this.itemList = itemList
        this.selectedIdState = selectedIdState
        this.categoryState = categoryState
        this.titleState = titleState
        this.subtitleState = subtitleState
        this.durationState = durationState
        this.indexState = indexState
        this.tabStateHolder = tabStateHolder
    }

    // Sports match grid cells
    constructor(
        titleState: List<*>,
        subtitleState: List<*>,
        durationState: Int?,
        indexState: String?,
        tabStateHolder: Map<*, *>,
        itemList: FocusRequester?,
        categoryState: Function4<*, *, *, *, *>,
        selectedIdState: MutableState<*>
    ) : super(4) {
        // Fixed at 1, the sports match cell. A null durationState means no explicit selection, so
        // the first match is treated as selected.
        this.kind = 1
        this.titleState = titleState
        this.subtitleState = subtitleState
        this.durationState = durationState
        this.indexState = indexState
        this.tabStateHolder = tabStateHolder
        this.itemList = itemList
        this.categoryState = categoryState
        this.selectedIdState = selectedIdState
    }
}
