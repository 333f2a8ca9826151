/*
 * A no-argument callback whose caseIndex, fixed at construction, selects one pair of writes to a
 * flag state and a screen state, so one class backs many handlers. Every case writes constants,
 * except case 2, which reads the screen state's current int value.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.ui3.initialIndex
import app.ui3.setEnabledFlag
import com.zalnovia.data.TabState

internal class NavigationResetAction(
    private val flagState: MutableState<Any?>,
    private val screenState: MutableState<Any?>,
    private val caseIndex: Int,
) : ()->Unit {
    override fun invoke() {
        val screen = screenState
        val flag = flagState
        when (caseIndex) {
            0 -> { flag.value = false; screen.value = AppState.MAIN }
            1 -> { flag.value = null; screen.value = AppState.DEPORTES }
            // Each call adds one to the screen state's int value, for example 3 becomes 4.
            2 -> { flag.value = AppState.MAIN; MainScreens.setIntState(screen, MainScreens.getIntState(screen) + 1) }
            3 -> { flag.value = TabState.YO; screen.value = AppState.MAIN }
            4 -> { flag.value = AppState.MAIN; screen.value = TabState.INICIO }
            5 -> { flag.value = true; screen.value = AppState.PROFILE_PICKER }
            // Cases 6 and 7 share a body, as do 8 and 9; any index outside 0 to 13 sets the flag
            // to null and the screen to true.
            6, 7 -> { setEnabledFlag(flag, false); screen.value = null }
            8, 9 -> { flag.value = null; screen.value = null }
            10 -> { val cleared = false; flag.value = cleared; screen.value = cleared }
            11 -> { flag.value = true; screen.value = false }
            12 -> { val index = initialIndex; flag.value = true; screen.value = "__search__" }
            13 -> { flag.value = true; screen.value = "Presiona atrás nuevamente para volver al menu principal" }
            else -> { flag.value = null; screen.value = true }
        }
    }
}
