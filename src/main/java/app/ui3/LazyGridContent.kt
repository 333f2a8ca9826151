/*
 * Builds the cells of a lazy grid from a snapshot list of profiles. There is one cell per entry,
 * each drawn by ProfileGridItemLambda, plus an optional add-profile cell whose click runs
 * headerContent.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.ProfileDto

class LazyGridContent(
    private val items: SnapshotStateList<Any?>,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val itemContent: (Any?) -> Unit,
    private val footerContent: (Any?) -> Unit,
    private val headerContent: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val count = items.size
        // Keys, spans and content types are all left null, so cells are identified by position
        // only. The list is read as ProfileDto entries without a check.
        scope.items(count, null, null, { null }) { index ->
            @Suppress("UNCHECKED_CAST") ProfileGridItemLambda(items as SnapshotStateList<ProfileDto>, showFooter, itemContent, footerContent)(this, index)
        }
        // Extra trailing cell after all entries
        if (showHeader) {
            scope.item {
                addProfileItem(onClick = headerContent)
            }
        }
    }
}
