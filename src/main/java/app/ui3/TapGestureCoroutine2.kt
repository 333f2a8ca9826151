/*
 * Calls the given callback on each tap and ignores the tap position.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.tapGestureCoroutine2(it: () -> Unit) {
    detectTapGestures(onTap = { _ -> it() })
}
