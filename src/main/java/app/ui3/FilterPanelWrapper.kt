/*
 * Holds the arguments for TvEditRow and renders it on invoke, passing all five values unchanged in
 * declaration order.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

class FilterPanelWrapper(
    val title: String,
    val subtitle: String,
    val content: (String) -> Unit,
    val count: KeyboardType,
    val selectedIndex: Int
) {

    @Composable
    operator fun invoke() {
        TvEditRow(title, subtitle, content, count, selectedIndex)
    }
}
