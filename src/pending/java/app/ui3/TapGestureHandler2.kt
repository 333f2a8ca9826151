package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import k2.a_2

suspend fun PointerInputScope.TapGestureHandler2(
    onTap: a_2
) {
    // Suspends while the pointer scope is active; only taps are handled.
    detectTapGestures(
        onTap = FocusCallback(4, onTap)
    )
}
