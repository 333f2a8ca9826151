/*
 * A callback selected by caseIndex. Index 5 sets the token to null, sets the refresh flag to MAIN
 * and increments the screen's int state. Every other index deletes the stored token, empties it in
 * memory, raises the flag and opens the login screen.
 */
package app.ui2

import androidx.compose.runtime.MutableState

internal class SessionManager(
    private val tokenState: MutableState<Any?>,
    private val refreshFlag: MutableState<Any?>,
    private val screenState: MutableState<Any?>,
    private val caseIndex: Int,
) : ()->Unit {
    override fun invoke() {
        when (caseIndex) {
            5 -> {
                tokenState.value = null
                refreshFlag.value = AppState.MAIN
                val screen = screenState
                MainScreens.setIntState(screen, MainScreens.getIntState(screen) + 1)
            }
            else -> {
                KvStore.store.remove("token")
                tokenState.value = ""
                MainScreens.setBooleanState(refreshFlag, true)
                screenState.value = AppState.LOGIN
            }
        }
    }
}
