package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Taps on the player: in the expanded player a tap shows or hides the controls and counts as an
 * interaction (restarts the auto-hide); a double tap expands or collapses the player.
 */
suspend fun PointerInputScope.detectControlsTaps(
    controlsVisible: MutableState<Boolean>,
    lastTapState: MutableState<Boolean>,
    timeoutState: MutableState<Int>,
) {
    detectTapGestures(
        onTap = {
            if (controlsVisible.value) {
                lastTapState.value = !lastTapState.value
                timeoutState.value = timeoutState.value + 1
            }
        },
        onDoubleTap = {
            controlsVisible.value = !controlsVisible.value
            lastTapState.value = true
            timeoutState.value = timeoutState.value + 1
        },
    )
}
