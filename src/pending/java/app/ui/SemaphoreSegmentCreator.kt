/*
 * Two-argument function reference to createSegment in m_2; invoke builds an n_2 from the Long
 * index, the previous n_2 or null, and 0.
 */
package app.ui

import C2.m_2
import C2.n_2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to the `createSegment` function declared in [m_2].
 */
object SemaphoreSegmentCreator : FunctionReferenceImpl(
    2,
    m_2::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Long, n_2?, n_2> {
    override fun invoke(p1: Long, p2: n_2?): n_2 =
        n_2(p1, p2, 0)
}
