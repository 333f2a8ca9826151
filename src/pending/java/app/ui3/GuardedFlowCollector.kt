@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * state picks the mode, and input and output are cast to match it, so a wrong pairing fails with
 * ClassCastException on the first emit.
 */
class GuardedFlowCollector(
    private val state: Int,
    private val input: Any?,
    private val output: Any?,
) : FlowCollector<Any?> {
    /**
     * Always selects mode 3, with the predicate as input and the ref as output.
     */
    constructor(result: Ref.ObjectRef<Any?>, predicate: suspend (Any?) -> Boolean) : this(3, predicate, result)

    override suspend fun emit(it: Any?) {
        // In mode 0 with 20 items, every index from 12 up fires the trigger, not only the first
        // one.
        when (state) {
            // Fires the trigger once the index comes within 8 of the list's end
            0 ->
                if ((it as Number).toInt() >= (input as List<*>).size - 8) {
                    (output as UiBottomEdgeTrigger).invoke()
                }
            // Skips the first value and forwards the rest
            1 -> {
                val skipped = input as Ref.IntRef
                if (skipped.element >= 1) {
                    (output as FlowCollector<Any?>).emit(it)
                } else {
                    skipped.element++
                }
            }
            // Forwards values while the predicate holds
            2 ->
                if ((input as suspend (Any?) -> Boolean).invoke(it)) {
                    (output as FlowCollector<Any?>).emit(it)
                } else {
                    throw AbortFlowException(this)
                }
            // Stores the first matching value and stops collection
            else ->
                if ((input as suspend (Any?) -> Boolean).invoke(it)) {
                    (output as Ref.ObjectRef<Any?>).element = it
                    // The exception carries this collector so the abort can be matched to it.
                    throw AbortFlowException(this)
                }
        }
    }
}
