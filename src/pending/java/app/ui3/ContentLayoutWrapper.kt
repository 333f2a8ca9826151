/*
 * A composable that passes all of its arguments unchanged, in the same order, to
 * tvRecommendationsContent and adds no logic of its own.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ContentEntry

@Composable
internal fun ContentLayoutWrapper(modifier: Modifier, selectedIndex: Int, enabled: Boolean, title: String, primary: ContentEntry, secondary: ContentEntry, columns: Int, onEntrySelected: (Int) -> Unit, onDismiss: () -> Unit, startIndex: Int, layout: ContentLayout) {
    tvRecommendationsContent(modifier, selectedIndex, enabled, title, primary, secondary, columns, onEntrySelected, onDismiss, startIndex, layout)
}
