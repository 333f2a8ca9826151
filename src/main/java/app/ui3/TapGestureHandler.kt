/*
 * Listens for taps in a pointer-input scope, passing each tap offset to
 * CastSelectorLambda.offsetUnitLambdaB until the coroutine is cancelled.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(private val pointerScope: PointerInputScope) {
    suspend fun run() {
        pointerScope.detectTapGestures(onTap = { CastSelectorLambda.offsetUnitLambdaB(it) })
    }
}
