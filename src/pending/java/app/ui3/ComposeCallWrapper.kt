package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

@Composable
fun ComposeCallWrapper(
    variant: Int,
    showHeader: Boolean,
    isLoading: Boolean,
    isError: Boolean,
    items: SnapshotStateList<Any?>,
    onItemClick: (Any?) -> Unit,
    onItemSelect: (Any?) -> Unit,
    onRefresh: (Any?) -> Unit,
    onRetry: () -> Unit
) = when (variant) {
    // Variant 0 selects the mobile picker; any other value, including negatives, falls through to
    // ProfilePickerContent.
    0 -> ProfilePickerContentMobile(showHeader, isLoading, isError, items, onItemClick, onItemSelect, onRefresh, onRetry)
    else -> ProfilePickerContent(showHeader, isLoading, isError, items, onItemClick, onItemSelect, onRefresh, onRetry)
}
