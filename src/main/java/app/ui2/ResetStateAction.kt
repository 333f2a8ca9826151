/*
 * Serves as a no-argument callback that writes one fixed result into a single captured
 * MutableState, with caseIndex choosing the result when the object is built. Most cases assign a
 * constant. Cases 1 and 2 also save the league choice through KvStore.setSelectedLeague. Cases 15
 * to 19 hand the state to TvHomeRows.setFlag. Cases 23 and 25 flip the current Boolean.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.ui3.HomeSection
import app.ui3.TvHomeRows

/** Sets one captured state holder to the value chosen by caseIndex. */
internal class ResetStateAction(
    val state: MutableState<Any?>,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Any index above 28, or any negative index, falls to the else branch and writes false.
        when (caseIndex) {
            0 -> state.value = AppState.USER_ACTIVITY
            1 -> { state.value = null; KvStore.setSelectedLeague(null) }
            2 -> { state.value = "__FINALIZADOS__"; KvStore.setSelectedLeague("__FINALIZADOS__") }
            3 -> state.value = null
            4 -> state.value = "__FINALIZADOS__"
            5 -> state.value = true
            6 -> state.value = "movie"
            7 -> state.value = "series"
            8 -> state.value = HomeSection.SEARCH
            9 -> state.value = HomeSection.CONTINUE_WATCHING
            10 -> state.value = HomeSection.PLAYER
            11 -> state.value = HomeSection.MAIN
            12 -> state.value = HomeSection.MAIN
            13 -> state.value = HomeSection.MAIN
            14 -> state.value = null
            15 -> TvHomeRows.setFlag(state as MutableState<Boolean>, true)
            16 -> TvHomeRows.setFlag(state as MutableState<Boolean>, false)
            17 -> TvHomeRows.setFlag(state as MutableState<Boolean>, false)
            18 -> TvHomeRows.setFlag(state as MutableState<Boolean>, false)
            19 -> TvHomeRows.setFlag(state as MutableState<Boolean>, false)
            20 -> state.value = null
            21 -> state.value = false
            22 -> state.value = true
            // The state must hold a Boolean; null or another type makes the cast throw.
            23 -> state.value = !(state.value as Boolean)
            24 -> state.value = null
            25 -> state.value = !(state.value as Boolean)
            26 -> state.value = true
            27 -> state.value = false
            28 -> state.value = true
            else -> state.value = false
        }
    }
}
