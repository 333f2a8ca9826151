/*
 * Listens for long presses on the player surface and passes them to an ItemStateSetter bound to
 * isControlsVisible. Plain taps are not handled here.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class TapToggleHandler(
    private val isControlsVisible: MutableState<Boolean>
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = ItemStateSetter(isControlsVisible, 27)
        )
    }
}
