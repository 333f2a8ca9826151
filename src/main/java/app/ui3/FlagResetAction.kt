/*
 * Performs one fixed change to a shared Compose state, chosen by an integer id, so that a single
 * callable class can act as the handler for many flags. Most ids write a constant Boolean. The
 * others increment a number, save a scaled value, toggle the flag or call
 * MainScreens.setBooleanState.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import app.ui2.MainScreens

class FlagResetAction(flagState: MutableState<*>, private val actionId: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val flagState = flagState as MutableState<Any>

    override fun invoke() {
        when (actionId) {
            0 -> flagState.value = true
            1 -> ComposeNodeHelper.addToState(flagState.value as Number, 1, flagState)
            2 -> flagState.value = false
            3 -> flagState.value = false
            4 -> flagState.value = false
            // Saves the fraction times 1000, truncated, so 0.2345 is stored as 234. The state
            // itself is not changed.
            5 -> KvStore.store.encode("vivo_categories_width_pct", ((flagState.value as Number).toFloat() * 1000).toInt())
            6 -> MainScreens.setBooleanState(flagState, false)
            7 -> flagState.value = true
            8 -> flagState.value = false
            9 -> MainScreens.setBooleanState(flagState, false)
            10 -> MainScreens.setBooleanState(flagState, false)
            11 -> flagState.value = false
            12 -> MainScreens.setBooleanState(flagState, false)
            13, 14, 15, 16, 17, 18 -> flagState.value = false
            19, 20 -> flagState.value = true
            21 -> flagState.value = (flagState.value as Boolean).let { !it }
            22, 23, 24, 25, 26 -> flagState.value = true
            27, 28 -> flagState.value = false
            else -> flagState.value = true
        }
    }
}
