package app.ui3

import androidx.compose.runtime.Composable

/**
 * Passes its fields unchanged to TvEditRow when invoked.
 */
class FilterPanelWrapper(
    val title: String,
    val subtitle: String,
    val content: (String) -> Unit,
    val count: Int,
    val selectedIndex: Int
) {

    @Composable
    operator fun invoke() {
        TvEditRow(title, subtitle, content, count, selectedIndex)
    }
}
