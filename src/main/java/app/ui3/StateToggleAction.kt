package app.ui3

import androidx.compose.runtime.MutableState

/** Flips a flag (open/close a dialog, request an exit). */
class StateToggleAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
