/*
 * Continuation for PaginationCollector.loadNextPage. It keeps the collector in host, stores the
 * resumed value in result, sets the sign bit of flags and calls loadNextPage again with itself and
 * a first argument of 0.
 */
package app.ui3;

import app.continuation.ContinuationImpl;
import app.coroutines.Continuation;

public final class PagingContinuation extends ContinuationImpl {
    public int flags;
    public final PaginationCollector host;
    public PaginationCollector owner;
    public Object result;

    public PagingContinuation(PaginationCollector collector, Continuation continuation) {
        super(continuation);
        this.host = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return host.loadNextPage(0, this);
    }
}
