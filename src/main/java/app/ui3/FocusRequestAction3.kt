/*
 * Clears pendingState, then asks requester for focus inside a coroutine launched on scope rather
 * than inline, whatever variant holds.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusRequestAction3(
    private val scope: CoroutineScope,
    private val pendingState: MutableState<Boolean>,
    private val requester: FocusRequester,
    private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                pendingState.value = false
                scope.launch {
                    requester.requestFocus()
                }
            }
            else -> {
                pendingState.value = false
                scope.launch {
                    requester.requestFocus()
                }
            }
        }
    }
}
