package app.ui3

import androidx.compose.runtime.MutableState

// Part of the TV live screen (VivoScreenTvKt): the state accessors its actions call. The TV
// VivoScreen body itself is still missing.

fun setBooleanSetting(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

fun setBooleanFlag(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

fun getBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}
