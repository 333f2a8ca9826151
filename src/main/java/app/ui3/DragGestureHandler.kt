/*
 * Turns a pointer-input scope into drag detection: each drag move goes to one PinDialogLambda
 * built from the offset, size and drag states, and drag end runs FlagResetAction on dragState, so
 * both callbacks share dragState.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

class DragGestureHandler(
    private val dragState: MutableState<Float>,
    private val offsetState: State<Number>,
    private val sizeState: State<Number>
) : suspend (PointerInputScope) -> Unit {
    override suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectDragGestures(
            onDragEnd = FlagResetAction(dragState, 5),
            onDrag = PinDialogLambda(offsetState, sizeState, dragState)::onDrag
        )
    }
}
