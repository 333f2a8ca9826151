/*
 * Draws the three bottom navigation items into the caller's RowScope. Each item is selected when
 * the current tab matches INICIO, VIVO or YO. A click goes through TabChangeAction with index 1, 2
 * or 3, which maps back to those same tabs. Icons and labels come from TabItemLambda with indices
 * 0 to 4, except the middle icon, which is built inline.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalnovia.data.TabState

class NavigationBarContent(
    private val tab: TabState,
    private val onTabSelected: (TabState) -> Unit,
    private val badgeCount: Int?
) {
    @Composable
    operator fun invoke(
        p1: RowScope
    ) {
        // remember is keyed on the callback, so the click action is rebuilt only when
        // onTabSelected changes; the three calls are kept apart by their position in the
        // composition.
        p1.NavigationBarItem(
            selected = tab == TabState.INICIO,
            onClick = remember(onTabSelected) { TabChangeAction(onTabSelected, 1) },
            icon = TabItemLambda(tab, 0),
            label = TabItemLambda(tab, 1)
        )
        // The middle icon shows a ball when badgeCount is non-null and a screen otherwise; it is
        // light blue while VIVO is the current tab and grey for any other tab.
        p1.NavigationBarItem(
            selected = tab == TabState.VIVO,
            onClick = remember(onTabSelected) { TabChangeAction(onTabSelected, 2) },
            icon = { androidx.compose.material3.Text(
                text = if (badgeCount != null) "⚽" else "📺",
                color = androidx.compose.ui.graphics.Color(if (tab == TabState.VIVO) 0xFF90CAF9 else 0xFF9E9E9E)
            ) },
            label = TabItemLambda(tab, 2)
        )
        p1.NavigationBarItem(
            selected = tab == TabState.YO,
            onClick = remember(onTabSelected) { TabChangeAction(onTabSelected, 3) },
            icon = TabItemLambda(tab, 3),
            label = TabItemLambda(tab, 4)
        )
    }
}
