/*
 * Adds no layout or state of its own and hands all eight parameters to TvLiveCategoryItem.
 */
package app.ui3

import androidx.compose.runtime.Composable

@Composable
internal fun RecomposeForwarder(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onItemChange: (Any?) -> Unit,
    onLongClick: () -> Unit,
    isFocused: Boolean,
    isEnabled: Boolean,
    isCompact: Boolean,
) {
    // The arguments are positional, so reordering either parameter list would silently swap
    // same-typed values, such as the four Booleans.
    TvLiveCategoryItem(title, isSelected, onClick, onItemChange, onLongClick, isFocused, isEnabled, isCompact)
}
