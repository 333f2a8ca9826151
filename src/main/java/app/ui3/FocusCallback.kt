/*
 * Adapts a no-argument callback to an event listener whose event type depends on fieldId. Ids 0
 * and 2 expect a FocusState and fire only when it reports focus. Every other id expects an Offset
 * and always fires. A mismatched event type throws ClassCastException.
 */
package app.ui3

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset

class FocusCallback(
    private val fieldId: Int,
    private val callback: () -> Unit
) : (Any) -> Unit {

    override fun invoke(event: Any): Unit {
        when (fieldId) {
            0 -> {
                val focusState = event as FocusState
                if (focusState.isFocused) callback()
            }

            1 -> {
                event as Offset
                callback()
            }

            2 -> {
                val focusState = event as FocusState
                if (focusState.isFocused) callback()
            }

            3 -> {
                event as Offset
                callback()
            }

            else -> {
                event as Offset
                callback()
            }
        }
    }
}
