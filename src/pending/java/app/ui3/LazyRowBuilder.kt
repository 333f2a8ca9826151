/*
 * Builds lazy list content: one HomeContentCard per catalog item, plus a trailing retry box on
 * pages that are neither first nor last. The card with the smallest streamId takes
 * startFocusRequester and turns a D-pad Up press into onPreviousPage, except on the first page.
 * The retry box calls onRetry on a click or a Down press, and it tints its icon by its own focus.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem

fun rowsContent(
    listItems: SnapshotStateList<CatalogItem>,
    isLastPage: Boolean,
    isFirstPage: Boolean,
    startFocusRequester: FocusRequester,
    onItemClick: (CatalogItem) -> Unit,
    onPreviousPage: (CatalogItem) -> Unit,
    onRetry: () -> Unit,
): LazyListScope.() -> Unit = {
        items(listItems) { item ->
            HomeContentCard(
                item = item,
                onClick = { onItemClick(item) },
                modifier = if (listItems.minOf { it.streamId } == item.streamId) {
                    // The preview handler sees the key before the card does, and returning true
                    // consumes it. Only KeyDown is checked, so the matching KeyUp passes through.
                    // If several items share the smallest streamId, each of them gets this
                    // modifier.
                    Modifier.focusRequester(startFocusRequester).onPreviewKeyEvent { e ->
                        if (e.type == KeyEventType.KeyDown && e.key == Key.DirectionUp) {
                            // On the first page Up is left unhandled, so default focus movement
                            // applies.
                            if (!isFirstPage) { onPreviousPage(item); true } else false
                        } else false
                    }
                } else Modifier
            )
        }
        if (!isLastPage && !isFirstPage) {
        item {
        // Focus state is remembered inside the lazy item, so it starts over as false whenever the
        // item is composed again.
        var isFocused by remember { mutableStateOf(false) }
        Box(
        modifier = Modifier
            .focusRequester(startFocusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .onPreviewKeyEvent { e ->
                if (e.type == KeyEventType.KeyDown && e.key == Key.DirectionDown) {
                    // Down is consumed here, so focus does not move past the box; a held key
                    // repeats KeyDown and calls onRetry each time.
                    onRetry(); true
                } else false
            }
            .clickable { onRetry() }
            .height(72.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
        ) {
        Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
        // Only the icon is drawn, and its null content description gives it no accessibility
        // label.
        Icon(Icons.Default.Refresh, null, tint = if (isFocused) Color.White else OmGrey400, modifier = Modifier.size(24.dp))
        }
        }
        }
        }
        }
