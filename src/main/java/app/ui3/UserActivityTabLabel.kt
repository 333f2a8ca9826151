/*
 * Draws a tab's text label: white when it is the selected tab or the shared enabled flag is true,
 * gray otherwise, and bold only for the selected tab.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class UserActivityTabLabel(
    private val tabIndex: Int,
    private val selectedIndex: MutableState<Int>,
    private val enabled: MutableState<Boolean>,
    private val label: String
) {
    @Composable
    operator fun invoke() {
        // With tabIndex 2 and selectedIndex 0, enabled false gives gray text and enabled true
        // gives white text, both with normal weight.
        var color = if (selectedIndex.value == tabIndex || enabled.value) Color.White else Color.Gray
        var fontWeight = if (selectedIndex.value == tabIndex) FontWeight.Bold else FontWeight.Normal
        Text(label, color = color, fontWeight = fontWeight)
    }
}
