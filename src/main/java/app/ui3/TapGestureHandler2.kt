/*
 * Detects taps in this pointer input scope and hands each one to FocusCallback(4, onTap).
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.TapGestureHandler2(
    onTap: () -> Unit
) {
    detectTapGestures(
        onTap = FocusCallback(4, onTap)
    )
}
