/*
 * Runs the given action on every tap in the pointer scope and suspends while listening; the tap
 * position is ignored.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun tapGestureEffect(scope: androidx.compose.ui.input.pointer.PointerInputScope, handler: ComposeAction) {
    scope.detectTapGestures(onTap = fun(_: Offset) { handler.invoke() })
}
