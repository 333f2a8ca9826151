/*
 * Function object that adds one to counterState on each invoke; all four kind branches act alike,
 * reading AccountCodes.current into a local first.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState

/**
 * Implements () -> Unit so an instance fits wherever a no-argument callback is expected.
 */
private class IncrementIntStateAction(
    val counterState: MutableIntState,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val __prev = AccountCodes.current
                // Read-then-write increment: a value of 4 becomes 5.
                counterState.intValue = counterState.intValue + 1
            }

            1 -> {
                val __prev = AccountCodes.current
                counterState.intValue = counterState.intValue + 1
            }

            2 -> {
                val __prev = AccountCodes.current
                counterState.intValue = counterState.intValue + 1
            }

            else -> {
                val __prev = AccountCodes.current
                counterState.intValue = counterState.intValue + 1
            }
        }
    }
}
