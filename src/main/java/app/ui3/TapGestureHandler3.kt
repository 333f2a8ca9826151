/*
 * Runs inside a pointer-input block and detects taps, passing each tap to a WatchStateHandler
 * built over the pressed and released Boolean states with kind 4.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.WatchStateHandler

suspend fun TapGestureHandler3(
    pointerScope: PointerInputScope,
    pressedState: MutableState<Boolean>,
    releasedState: MutableState<Boolean>
): Unit {
    pointerScope.detectTapGestures(
        onTap = WatchStateHandler(pressedState as MutableState<Any?>, releasedState as MutableState<Any?>, 4)
    )
}
