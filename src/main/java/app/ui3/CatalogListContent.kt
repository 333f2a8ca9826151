/*
 * Shows the EPG panel for one catalog item. It passes the current programme list and a focus
 * handler built from the shared scope, focus flag and requester.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import kotlinx.coroutines.CoroutineScope

@Composable
fun AnimatedVisibilityScope.CatalogListContent(
    item: CatalogItem,
    listState: LazyListState,
    itemsState: MutableState<List<EpgProgrammeEntity>>,
    coroutineScope: CoroutineScope,
    contentHasFocus: MutableState<Boolean>,
    contentFocusRequester: FocusRequester,
) {
    TvEpgPanel(
        item = item,
        items = itemsState.value,
        listState = listState,
        focusHandler = ComposeAction5(
            scope = coroutineScope,
            pendingState = contentHasFocus,
            requester = contentFocusRequester,
            mode = 0
        )
    )
}
