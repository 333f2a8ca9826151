/*
 * Renders one entry of a lazy row in one of three ways, fixed by the constructor that built it.
 * Branches 0 and 1 draw poster cards for (CatalogItem, String) pairs, and any other branch draws a
 * continue-watching card for a WatchStateDto. invoke reads items[index], casts it by branch and
 * hands the stored callbacks and selectedStreamId to the card. So index must lie within items, and
 * the list must hold the type the branch expects.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto

class LazyItemContent {

    /**
     * Any value other than 0 or 1 takes the watch-state path; the six-argument constructor sets it
     * to 2.
     */
    val branch: Int
    val items: List<*>
    /**
     * In branches 0 and 1 this is a two-argument click function. In branch 2 it is a one-argument
     * lambda passed to the card as its content.
     */
    val content: Function<*>
    val onRemove: () -> Unit
    val onSelect: (Any?) -> Unit
    /**
     * A card counts as selected when its id equals this value.
     */
    val selectedStreamId: Int
    val changedFlags: Int

    // branch=2: watched items row (List<WatchStateDto> + Function1 x2 + Function0 + Int pair)
    constructor(safeItems: List<*>, resolved: (Any?) -> Unit, filterItem: () -> Unit,
                currentRefresh: (Any?) -> Unit, focusedStreamId: Int, changed: Int) {
        branch = 2
        items = safeItems
        content = currentRefresh
        onRemove = filterItem
        onSelect = resolved
        selectedStreamId = focusedStreamId
        changedFlags = changed
    }

    // branch=0 and branch=1: poster row items built from (CatalogItem, String) pairs;
    // they differ only in the click and action lambdas they create
    constructor(vodItems: List<*>, content: Function2<*, *, *>, onRemove: () -> Unit,
                onSelect: (Any?) -> Unit, selectedStreamId: Int, changed: Int,
                branch: Int) {
        this.branch = branch
        items = vodItems
        this.content = content
        this.onRemove = onRemove
        this.onSelect = onSelect
        this.selectedStreamId = selectedStreamId
        changedFlags = changed
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (branch) {
            0 -> {
                val entry = items[index] as Pair<*, *>
                val item = entry.first as CatalogItem
                val label = entry.second as String
                val onClick = content as Function2<*, *, *>
                Box(modifier = Modifier.width(120.dp)) {
                    // remember reuses the same action object across recompositions until one of
                    // its keys changes. Branch 0 builds its actions with 2 and 4, and branch 1
                    // with 3 and 5, which is the only difference between them.
                    val clickAction = remember(onClick, item, label) { ItemClickAction(onClick, item, label, 2) }
                    val removeAction = remember(onRemove) { ActionDispatcher(4, onRemove) }
                    // onSelect is passed as the focus callback and changedFlags as extraContent.
                    TvFocusablePosterCard(
                        item = item,
                        onClick = clickAction,
                        onAction = removeAction,
                        onFocus = onSelect,
                        isSelected = item.streamId == selectedStreamId,
                        extraContent = changedFlags
                    )
                }
            }
            1 -> {
                val entry = items[index] as Pair<*, *>
                val item = entry.first as CatalogItem
                val label = entry.second as String
                val onClick = content as Function2<*, *, *>
                Box(modifier = Modifier.width(120.dp)) {
                    val clickAction = remember(onClick, item, label) { ItemClickAction(onClick, item, label, 3) }
                    val removeAction = remember(onRemove) { ActionDispatcher(5, onRemove) }
                    TvFocusablePosterCard(
                        item = item,
                        onClick = clickAction,
                        onAction = removeAction,
                        onFocus = onSelect,
                        isSelected = item.streamId == selectedStreamId,
                        extraContent = changedFlags
                    )
                }
            }
            else -> {
                val dto = items[index] as WatchStateDto
                val contentKey = dto.stream_id ?: dto.series_id ?: dto.contentId
                // The key follows the same stream_id, series_id, contentId order as
                // GridItemHandler's focused id, and falls back to -1 when none parses as an
                // integer.
                val keyInt = contentKey?.toIntOrNull() ?: -1
                // Here onSelect becomes the click action, while onRemove is handed to the card
                // unchanged as its action.
                val clickAction = remember(onSelect, dto) { WatchStateAction(onSelect, dto, 1) }
                val isFocused = keyInt == selectedStreamId
                val contentLambda = content as (Any?) -> Unit
                continueWatchingCard(
                    dto = dto,
                    onClick = clickAction,
                    onAction = onRemove,
                    content = contentLambda,
                    isSelected = isFocused,
                    extraContent = changedFlags
                )
            }
        }
    }
}
