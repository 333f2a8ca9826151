package app.ui3

import androidx.compose.runtime.MutableState

/** State helpers the key and flag actions share. */
object ComposeNodeHelper {
    /** Stores value + delta in state, as an Int. */
    fun addToState(value: Number, delta: Int, state: MutableState<in Int>) {
        state.value = value.toInt() + delta
    }
}
