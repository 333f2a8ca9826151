/*
 * Records an expiry 80 ms from now and the given index, then calls onDone.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SetTimestampAndRun (
    private val value: Int,
    private val onDone: ComposeAction,
    private val expiryState: MutableState<Long>,
    private val indexState: MutableIntState,
) : ComposeAction {
    override fun invoke() {
        // Both states are written before onDone, so the callback already sees the new expiry and
        // index.
        val expiry = System.currentTimeMillis() + 80L
        expiryState.value = expiry
        indexState.intValue = value
        onDone.invoke()
    }
}
