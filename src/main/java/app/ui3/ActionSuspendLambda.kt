/*
 * Wraps a plain callback as a suspend block; the coroutine scope argument is ignored.
 */
package app.ui3

class ActionSuspendLambda(private val onAction: () -> Unit) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = onAction()
}
