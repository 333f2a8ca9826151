/*
 * Waits for taps in this pointer input area and calls onVod for each one, until cancelled.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.TapDetectionCoroutine(
    onVod: () -> Unit
) {
    detectTapGestures(onTap = { onVod() })
}
