package app.ui2

import androidx.compose.runtime.MutableState

/** The state setters and getters that AppRoot's callback classes use on its screen states. */
internal object MainScreens {
    fun setBooleanState(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Boolean>).value = value
    }

    fun getIntState(state: MutableState<*>): Int = state.value as Int

    fun setIntState(state: MutableState<*>, value: Int) {
        (state as MutableState<Int>).value = value
    }
}
