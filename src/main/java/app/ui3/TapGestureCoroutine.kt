/*
 * Pointer-input coroutine that passes each tap's offset to CastSelectorLambda.offsetUnitLambda.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.TapGestureCoroutine() {
    detectTapGestures(onTap = { CastSelectorLambda.offsetUnitLambda(it) })
}
