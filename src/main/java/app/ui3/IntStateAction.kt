package app.ui3

import androidx.compose.runtime.MutableState

/** Sets the target state to [value], or passes [value] to the target callback. */
private class IntStateAction(
    private val mode: Int,
    private val value: kotlin.Int,
    private val target: Any
) : Function0<kotlin.Unit> {
    override fun invoke() {
        when (mode) {
            // Modes 0 and 1 both write the state. Any other mode treats target as an Int callback,
            // and a mismatch throws ClassCastException.
            0, 1 -> { @Suppress("UNCHECKED_CAST") (target as MutableState<kotlin.Int>).value = value }
            else -> { @Suppress("UNCHECKED_CAST") val cb = target as (kotlin.Int) -> kotlin.Unit; cb(value) }
        }
    }
}
