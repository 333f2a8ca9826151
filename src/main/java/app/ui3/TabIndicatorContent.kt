/*
 * Draws the indicator under the tab whose index is held in selectedTab, turning the Number into an
 * Int.
 */
package app.ui3

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** `SecondaryIndicator` rojo (`0xFFE50914`) bajo la pestaña seleccionada. */
@Composable
private fun TabIndicatorContent(
    tabPositions: List<TabPosition>,
    selectedTab:  MutableState<Number>,
) {
    // selectedTab.value must be a valid index into tabPositions. toInt() truncates, so 1.9 picks
    // tab 1.
    TabRowDefaults.SecondaryIndicator(
        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTab.value.toInt()]) },
        color    = Color(0xFFE50914),
    )
}
