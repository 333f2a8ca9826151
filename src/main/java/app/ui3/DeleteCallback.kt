/*
 * Handles a deletion by id by removing every entry of the observed list that DeletedIdFilter
 * matches. It then calls onDeleted, clears the pending-delete id and passes false to the
 * dialog-visibility state through setFocusFlag. The two kind branches run the same steps; kind
 * only picks the mode number given to the filter, 0 or anything else as 1.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class DeleteCallback(
    private val list: SnapshotStateList<Any>,
    private val onDeleted: () -> Unit,
    private val pendingDelete: MutableState<String?>,
    private val dialogVisible: MutableState<Boolean>,
    private val kind: Int,
) : Function1<String, Unit> {
    override operator fun invoke(deletedId: String) {
        when (kind) {
            0 -> {
                list.removeAll(DeletedIdFilter(deletedId, 0))
                onDeleted()
                pendingDelete.value = null
                dialogVisible.setFocusFlag(false)
            }
            else -> {
                list.removeAll(DeletedIdFilter(deletedId, 1))
                onDeleted()
                pendingDelete.value = null
                dialogVisible.setFocusFlag(false)
            }
        }
    }
}
