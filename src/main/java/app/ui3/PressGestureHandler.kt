/*
 * Runs in a pointer-input scope and turns each tap into a call to a WatchStateHandler. That
 * handler is built from both states with mode 1.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.WatchStateHandler

class PressGestureHandler(
    val pointerState: MutableState<Any>,
    val positionState: MutableState<Any>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = WatchStateHandler(pointerState as MutableState<Any?>, positionState as MutableState<Any?>, 1)
        )
    }
}
