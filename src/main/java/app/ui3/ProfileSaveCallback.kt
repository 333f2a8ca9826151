/*
 * Applies a saved profile form result to the shared profile list and then closes the dialog. Every
 * kind value leads to the same save. After the list changes, onSaved runs before the loading,
 * error and dialog-open states are reset.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.ProfileDto

class ProfileSaveCallback(
    val isNew: Boolean,
    val profiles: SnapshotStateList<ProfileDto>,
    val onSaved: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val dialogOpenState: MutableState<Boolean>,
    val kind: Int,
) : (ProfileDto) -> Unit {
    override fun invoke(result: ProfileDto) {
        when (kind) {
            0 -> save(result)
            else -> save(result)
        }
    }

    private fun save(formResult: ProfileDto) {
        if (!isNew) {
            // When editing, the entry with a matching id is replaced in place. If no entry
            // matches, the list stays unchanged, but the callback and resets below still run.
            val idx = profiles.indexOfFirst { it.id == formResult.id }
            if (idx != -1) profiles[idx] = formResult
        } else {
            profiles.add(formResult)
        }

        onSaved.invoke()

        loadingState.value = false
        errorState.value = null
        dialogOpenState.value = false
    }
}
