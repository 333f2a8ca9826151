/*
 * Maps a tab index to a TabState and passes it on: 0 and 1 give INICIO, 2 gives VIVO, and 3 or any
 * other value gives YO.
 */
package app.ui2

import com.zalnovia.data.TabState

class TabChangeAction(private val onTabSelected: (TabState) -> Unit, private val tabIndex: Int) : () -> Unit {
    override fun invoke() {
        when (tabIndex) {
            0 -> onTabSelected(TabState.INICIO)
            1 -> onTabSelected(TabState.INICIO)
            2 -> onTabSelected(TabState.VIVO)
            3 -> onTabSelected(TabState.YO)
            else -> onTabSelected(TabState.YO)
        }
    }
}
