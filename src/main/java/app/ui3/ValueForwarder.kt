/*
 * Forwards a state's current value to a callback, and any kind other than 0 casts it to String
 * first.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class ValueForwarder(
    private val callback: (Any?) -> Unit,
    private val source: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            callback(source.value)
        } else {
            callback(source.value as String)
        }
    }
}
