/*
 * Builds the lazy row of home tabs: one focusable, clickable Row per entry in tabs, each with an
 * icon and a label. Focus and selection are held apart in focusedTabState and selectedTabState.
 * Focusing a tab records it and scrolls the row to it, while clicking makes it the selected tab.
 * Colors give focus priority over selection, and in compact mode only the focused tab shows its
 * label.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun rowContent(
    catalogItems: List<CatalogItem>,
    focusedTabState: MutableState<HomeTab?>,
    contentFocusRequester: FocusRequester,
    sidebarFocusRequester: FocusRequester,
    selectedTabState: MutableState<HomeTab>,
    tabFocusRequesters: ArrayList<FocusRequester>,
    scope: CoroutineScope,
    compactTabModeState: MutableState<Boolean>,
    rowState: LazyListState,
    recentItems: List<CatalogItem>,
    accentColor: Color,
): LazyListScope.() -> Unit = {
    items(tabs) { tab ->
        val tabIndex = tabs.indexOf(tab)
        // tabFocusRequesters is indexed by position in tabs, so it needs at least as many entries
        // as there are tabs; indexOf uses the first match.
        val tabFocusRequester = tabFocusRequesters[tabIndex]
        val nextTabRequester = tabFocusRequesters.getOrNull(tabIndex + 1)
        val prevTabRequester = tabFocusRequesters.getOrNull(tabIndex - 1)
        // Both states are read while the item composes, so a change to either recomposes the tabs.
        val focusedTab = focusedTabState.value
        val selectedTab = selectedTabState.value

        Row(
            modifier = Modifier
                .focusRequester(tabFocusRequester)
                .focusProperties {
                    // At the ends getOrNull gives null: Right on the last tab falls back to
                    // default focus search, Left on the first tab goes to the sidebar, and Down
                    // from any tab goes to the content.
                    right = nextTabRequester ?: FocusRequester.Default
                    left = prevTabRequester ?: sidebarFocusRequester
                    down = contentFocusRequester
                }
                .onFocusChanged {
                    if (it.isFocused) {
                        focusedTabState.value = tab
                        // The scroll is launched in the given scope because onFocusChanged cannot
                        // suspend; focusing the fourth tab scrolls to index 3.
                        scope.launch { rowState.animateScrollToItem(tabIndex) }
                    }
                }
                .clickable { selectedTabState.value = tab }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A tab that is both focused and selected is white; accentColor shows only for a
            // selected tab without focus.
            Icon(tab.icon, null, tint = if (tab == focusedTab) Color.White else if (tab == selectedTab) accentColor else OmGrey400, modifier = Modifier.size(20.dp))
            // In compact mode only the focused tab's label shows; labels expand in over 250 ms and
            // shrink out over 150 ms.
            AnimatedVisibility(
                visible = if (compactTabModeState.value) tab == focusedTab else true,
                enter = fadeIn(tween(250)) + expandHorizontally(tween(250)),
                exit = fadeOut(tween(150)) + shrinkHorizontally(tween(150)),
            ) {
                Text(
                    tab.label,
                    style = MaterialTheme.typography.labelLarge,
                    color = if (tab == focusedTab) Color.White else if (tab == selectedTab) accentColor else OmTextPri,
                )
            }
        }
    }
}
