/*
 * Provides a lazy-list item that adds the profile entry through addProfileItem and gives it the
 * shared focus requester only while the observed list is empty.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class ProfileFocusItem(
    private val items: SnapshotStateList<*>,
    private val focusRequester: FocusRequester,
    private val content: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    /**
     * Reading items during composition subscribes to the snapshot list, so adding the first
     * profile recomposes this item without the focus modifier.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Takes the initial focus only when there are no profiles yet
        addProfileItem(
            if (items.isEmpty()) Modifier.focusRequester(focusRequester) else Modifier,
            true,
            content,
        )
    }
}
