/*
 * Click action for the update button: modes 0 and 1 call startInstall directly on the calling
 * thread, and any other mode launches downloadApk in scope. Both paths share the same download
 * state, offset and label.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lambda de la acción de actualización: los modos 0 y 1 llaman a
 *  UpdateDialogHelper.startInstall; el resto lanza RefreshOnceCoroutine en `scope`. */
class UpdateButtonAction(
    val context: Context,
    val scope: kotlinx.coroutines.CoroutineScope,
    val flag: MutableState<DownloadState>,
    val offset: MutableFloatState,
    val label: MutableState<String>,
    val text: String,
    val mode: Int,
) : () -> Unit {
    /**
     * Takes the same arguments in a different order and always sets mode to 2, so this constructor
     * selects the downloadApk branch.
     */
    constructor(
        context: Context,
        offset: MutableFloatState,
        flag: MutableState<DownloadState>,
        label: MutableState<String>,
        text: String,
        scope: CoroutineScope,
    ) : this(context, scope, flag, offset, label, text, 2)

    override fun invoke() {
        when (mode) {
            0, 1 -> startInstall(context, offset, flag, label, text, scope)
            else -> scope.launch { downloadApk(context, flag, offset, label, text) }
        }
    }
}
