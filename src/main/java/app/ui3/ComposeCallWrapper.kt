/*
 * Chooses the mobile or TV profile picker by variant and passes every flag, list and callback
 * through unchanged.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.ProfileDto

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
    // Only variant 0 gets the mobile layout, and any other value, such as 1 or -1, falls to the TV
    // branch. Both branches cast the list to ProfileDto without a check.
    0 -> ProfilePickerContentMobile(showHeader, isLoading, isError, items as SnapshotStateList<ProfileDto>, onItemClick, onItemSelect, onRefresh, onRetry)
    else -> ProfilePickerContentTV(showHeader, isLoading, isError, items as SnapshotStateList<ProfileDto>, onItemClick, onItemSelect, onRefresh, onRetry)
}
