package host

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.test.TestDispatcher

/**
 * The rule adds its own interceptor (under its own key) to the effect context; a TestDispatcher left beside
 * it makes `withContext(Dispatchers.IO)` and Room's query dispatcher stay on the main thread. This context
 * only hands the dispatcher to the rule, so effects run on the main thread and IO work leaves it, as on a device.
 */
class OneInterceptor(private val dispatcher: TestDispatcher) : CoroutineContext {
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = if (key === ContinuationInterceptor) dispatcher as E else null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
}
