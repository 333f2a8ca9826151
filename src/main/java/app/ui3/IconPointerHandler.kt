/*
 * Calls onTap on each detected tap, leaving other gestures unhandled.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.IconPointerHandler(onTap: () -> Unit) {
    detectTapGestures(onTap = { onTap() })
}
