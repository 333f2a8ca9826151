package app.ui3

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.material3.Text

/**
 * Two lambdas of the adult PIN dialog sharing one class:
 *  - a split-layout drag handler that keeps the split fraction between
 *    0.3 and the allowed maximum
 *  - a button whose click is handled by ValueForwarder with the callback
 *    and the PIN input
 */
class PinDialogLambda private constructor(
    private val pinInput: MutableState<*>,
    private val source: Any,
    private val pinLabel: Any,
) {
    /**
     * The drag form keeps the fraction state in pinInput, the width in source and the maximum in
     * pinLabel; each method casts these back, so only its matching method works.
     */
    constructor(width: State<Number>, min: State<Number>, value: MutableState<Float>) : this(value, width, min)

    constructor(callback: (String) -> Unit, pinInput: MutableState<String>, label: String) : this(pinInput, callback, label)

    /** Split-layout drag handler. */
    fun onDrag(change: PointerInputChange, offset: Offset) {
        change.consume()
        val floatValue = (source as State<Number>).value.toFloat()
        // A zero or negative width skips the update, so there is no division by zero.
        if (floatValue > 0.0f) {
            val f = offset.x / floatValue
            // The upper bound is the maximum over the width, kept within 0.3..0.65, e.g. 500 /
            // 1000 = 0.5.
            val min = minOf(0.65f, maxOf(0.3f, (pinLabel as State<Number>).value.toFloat() / floatValue))
            val state = pinInput as MutableState<Float>
            state.value = (state.value + f).coerceIn(0.3f, min)
        }
    }

    /** Dialog button labelled with the captured text. */
    @Composable
    fun PinButton() {
        val callback = source as (String) -> Unit
        // Keyed on callback, so a new callback rebuilds the click handler.
        val onClick = remember(callback) { ValueForwarder(callback as (Any?) -> Unit, pinInput, 1) }
        Button(onClick = onClick) { Text(pinLabel as String) }
    }
}
