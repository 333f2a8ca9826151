package app.ui3

import androidx.compose.runtime.MutableState

// Stores the new flag value and reports it to the callback
fun setFlagAndNotify(
    onChange: (Boolean) -> Unit,
    flagState: MutableState<Boolean>,
    value: Boolean,
): () -> Unit = {
                                    flagState.value = value
                                    onChange(value)
                                    }

// Clears the flag before running the action
fun resetAndInvoke(
    action: () -> Unit,
    flagState: MutableState<Boolean>,
): () -> Unit = {
                                    flagState.value = false
                                    action()
                                    }
