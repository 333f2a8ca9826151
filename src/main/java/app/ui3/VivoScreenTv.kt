package app.ui3

import androidx.compose.runtime.MutableState

// Part of the TV live screen (VivoScreenTvKt): the state accessors that PlayCatalogItemLambda calls
// under these names (other callers use MainScreens.setBooleanState). The TV VivoScreen body itself is
// still missing.

fun setBooleanSetting(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

fun getBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}
