/*
 * Acts as a one-argument callback that writes into two captured states, with caseIndex choosing
 * how.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import com.zalnovia.data.TabState
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity

/** Updates two captured state holders in the way chosen by caseIndex. */
internal class WatchStateHandler(
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // Any tab but VIVO clears the first state; the tab goes into the second state either
            // way.
            0 -> { val tab = p1 as TabState; if (tab != TabState.VIVO) firstState.value = null; secondState.value = tab }
            // Flips the Boolean and raises the counter only when the Boolean turns true: false
            // with count 3 gives true and 4, while true with count 3 gives false and 3.
            1 -> { firstState.value = !(firstState.value as Boolean); if (firstState.value as Boolean) secondState.value = (secondState.value as Int) + 1 }
            // p1 must be a WatchStateEntity or the cast throws.
            2 -> { firstState.value = p1 as WatchStateEntity; secondState.value = true }
            3 -> { firstState.value = p1 as FavoriteEntity; secondState.value = true }
            else -> { firstState.value = !(firstState.value as Boolean); if (firstState.value as Boolean) secondState.value = (secondState.value as Int) + 1 }
        }
    }
}
