/*
 * Maps an integer mode to a boolean and writes it into the shared state on every call.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class SetFlagAction(
    private val flagState: MutableState<Boolean>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // Modes 0, 1, 2, 8, 9, 15, 16 and 17 set true; every other mode, including ones not
        // listed, sets false.
        when (mode) {
            0 -> flagState.value = true
            1 -> flagState.value = true
            2 -> flagState.value = true
            15 -> {
                flagState.value = true
            }
            16 -> {
                flagState.value = true
            }
            17 -> {
                flagState.value = true
            }
            3 -> flagState.value = false
            4 -> flagState.value = false
            5 -> flagState.value = false
            6 -> flagState.value = false
            7 -> flagState.value = false
            8 -> flagState.value = true
            9 -> flagState.value = true
            10 -> flagState.value = false
            11 -> flagState.value = false
            12 -> flagState.value = false
            13 -> flagState.value = false
            14 -> flagState.value = false
            18 -> flagState.value = false
            19 -> {
                flagState.value = false
            }
            20 -> flagState.value = false
            else -> flagState.value = false
        }
    }
}
