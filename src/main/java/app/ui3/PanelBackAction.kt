package app.ui3

import androidx.compose.runtime.MutableState

/** Back while the player is expanded: collapse it and tell the host (orientation). */
class PanelBackAction(
    private val onPanelVisibilityChange: (Boolean) -> Unit,
    private val overlayVisibleState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        overlayVisibleState.value = false
        onPanelVisibilityChange(false)
    }
}
