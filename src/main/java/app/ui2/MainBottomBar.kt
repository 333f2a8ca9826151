package app.ui2

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalnovia.data.AppMode
import com.zalnovia.data.TabState

/**
 * Bottom navigation of the MAIN tabs (the ScreenContentLambda type 0 body): hidden in TV mode or
 * while isHidden is true; NavigationBarContent draws the INICIO, VIVO and YO items.
 */
@Composable
fun MainBottomBar(
    appMode: AppMode,
    isHidden: Boolean,
    currentTab: TabState,
    onTabSelected: (TabState) -> Unit,
    pendingChannelIndex: Int?,
) {
    if (appMode != AppMode.TV && !isHidden) {
        NavigationBar(containerColor = Color(0xFF121212)) {
            NavigationBarContent(currentTab, onTabSelected, pendingChannelIndex)(this)
        }
    }
}
