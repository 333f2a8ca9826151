/*
 * Reruns one of two screen composables with the given Composer: type 0 the pending-event overlay,
 * any other type the live TV screen; both receive the stored flags with the lowest bit set, passed
 * through updateChangedFlags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui3.VivoScreenTvKt

class ScreenUpdateLambda(
    private val flags: Int,
    private val type: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        if (type == 0) {
            MainScreens.EventPendingOverlay(p1, updateChangedFlags(flags or 1))
        } else {
            VivoScreenTvKt.VivoScreenTv(p1, updateChangedFlags(flags or 1))
        }
    }
}
