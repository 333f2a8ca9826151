/*
 * Turns one untyped Compose state plus a numeric kind into a no-argument callback. On each call it
 * writes the value that kind selects: a fixed true or false, a call to setEnabledFlag, a toggle,
 * or a one-character backspace on text.
 */
package app.ui3

import androidx.compose.runtime.MutableState

internal class StateResetAction(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Kinds outside 0 to 28 fall through to else and set true.
        when (kind) {
            0 -> state.value = false
            1 -> setEnabledFlag(state, true)
            2 -> setEnabledFlag(state, true)
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = false
            // Kind 6 toggles the state; it must hold a Boolean.
            6 -> state.value = !(state.value as Boolean)
            7 -> state.value = true
            8 -> state.value = true
            9 -> state.value = true
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = true
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = true
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = false
            21 -> {
                // Kinds 21 and 22 act as a backspace, so "abc" becomes "ab" and an empty string
                // stays as it is; a value that is not a String throws on the cast.
                if ((state.value as CharSequence).isNotEmpty()) {
                    state.value = (state.value as String).dropLast(1)
                }
            }
            22 -> {
                if ((state.value as CharSequence).isNotEmpty()) {
                    state.value = (state.value as String).dropLast(1)
                }
            }
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = true
            28 -> state.value = false
            else -> state.value = true
        }
    }
}
