package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState

class ConfirmClickAction(
    private val onClick: () -> Unit,
    private val isOpen: MutableState<Boolean>,
    private val context: Context,
    private val onConfirm: Function1<*, *>,
    private val variant: Int,
) : Function0<Unit> {
    /**
     * While isOpen (fullscreen) is true, the click first leaves fullscreen through exitFullscreen;
     * otherwise onClick runs at once.
     */
    override fun invoke() {
        if (isOpen.value) {
            exitFullscreen(context, onConfirm as (Boolean) -> Unit, isOpen)
        } else {
            onClick() // directo, sin confirm layer
        }
    }
}
