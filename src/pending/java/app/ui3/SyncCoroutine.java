/*
 * Saved state for PagingTrigger.prefetchIfNeeded across a suspension. It is bound to the
 * PagingTrigger that owns the call, so resumption goes back to that same instance.
 */
package app.ui3;

import app.continuation.ContinuationImpl;
import continuations.Continuation;

public final class SyncCoroutine extends ContinuationImpl {
    public PagingTrigger L$0;
    public Object result;
    public int resultState;
    public final PagingTrigger this$0;

    public SyncCoroutine(PagingTrigger pagingTrigger, Continuation continuation) {
        super(continuation);
        this.this$0 = pagingTrigger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        // Resumes on this$0, the instance that began the call, passing this object as the
        // continuation.
        return this.this$0.prefetchIfNeeded(0, this);
    }
}
