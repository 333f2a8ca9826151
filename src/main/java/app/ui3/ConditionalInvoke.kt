package app.ui3

import androidx.compose.runtime.MutableState

class ConditionalInvoke(
    private val action: () -> Unit,
    private val flagState: MutableState<Boolean?>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // 0: run only while the flag is false, 1: clear the state then run, other: run only while the flag is true
        when (mode) {
            0 -> {
                // Throws if the flag is null, which mode 1 leaves behind.
                if (!flagState.value!!) {
                    action()
                }
            }
            1 -> {
                flagState.value = null
                action()
            }
            else -> {
                // Same null rule as mode 0.
                if (flagState.value!!) {
                    action()
                }
            }
        }
    }
}
