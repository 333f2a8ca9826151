/*
 * Click action that stores a fixed int into shared state, then runs the callback, which therefore
 * sees the new value.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState

class SetIntValueAction(private val value: Int,
    private val callback: () -> Unit,
    private val state: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.intValue = value
        callback()
    }
}
