/*
 * Draws one Material tab per label. The tab at index 0 is tied to the first focus requester, and
 * every other tab is tied to the second. A tab is selected when the shared index state equals its
 * own index. Clicking a tab runs an IntStateAction built from that index and the state. Each tab
 * tracks its own focus flag, which drives the border and the label content. Key events are
 * previewed by a DirectionalFocusHandler built from the index, both requesters and the column
 * scope.
 */
package app.ui3

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

class TabRowContent(
        private val tabs: List<String>,
        private val firstRequester: FocusRequester,
        private val secondRequester: FocusRequester,
        private val columnScope: ColumnScopeInstance,
        private val selectedIndex: MutableState<Int>
) : Function2<Composer?, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        for ((index, label) in tabs.withIndex()) {
            // remember inside the loop is tied to call order, so each tab keeps its own flag only
            // while the tab list keeps its length and order.
            val isFocused = remember { mutableStateOf(false) }
            // With three or more tabs, every tab after the first shares the second requester.
            val requester =
                    if (index == 0) {
                        firstRequester
                    } else {
                        secondRequester
                    }
            val selected = selectedIndex.value == index
            val onClick = remember(index) { IntStateAction(index, selectedIndex, 1) }
            val modifier = Modifier.focusRequester(requester)
            val onFocus = remember { StateSetterLambda(isFocused, 1) }
            // Red border while the tab has focus
            val modifier1 = modifier.onFocusChanged(onFocus).border(if (isFocused.value) 2.dp else 0.dp, if (isFocused.value) Color(4293200148L) else Color.Transparent)
            val keyHandler = remember(index, columnScope) { DirectionalFocusHandler(index, firstRequester, secondRequester, columnScope) }
            Tab(
                    selected = selected,
                    onClick = onClick,
                    modifier = modifier1.onPreviewKeyEvent(keyHandler),
                    text = UserActivityTabLabel(index, selectedIndex, isFocused, label)
            )
        }
    }
}
