package app.ui2

import com.zalnovia.data.TabState

class TabChangeAction(private val onTabSelected: EventCallback, private val tabIndex: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // Indices 0 and 1 both select INICIO; 3 and any unknown index select YO.
        when (tabIndex) {
            0 -> onTabSelected(TabState.INICIO)
            1 -> onTabSelected(TabState.INICIO)
            2 -> onTabSelected(TabState.VIVO)
            3 -> onTabSelected(TabState.YO)
            else -> onTabSelected(TabState.YO)
        }
    }
}
