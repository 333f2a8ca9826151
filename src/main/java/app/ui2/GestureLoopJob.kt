package app.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Loop de gestos: para cada gesto aguarda um evento de ponteiro, sem usar o
 * resultado, ate a coroutine ser cancelada.
 */
internal suspend fun PointerInputScope.runGestureLoop() {
    // awaitEachGesture repeats the block for each gesture and only returns on cancellation.
    awaitEachGesture {
        awaitPointerEvent()
    }
}
