/*
 * Continuation that keeps the result and step label for PagingLoadCollector.checkLoadMore, which
 * is re-entered with 0 and this object each time the suspended call resumes.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public PagingLoadCollector L$0;
    public Object result;
    public int label;
    /**
     * The collector whose checkLoadMore is resumed; fixed at construction.
     */
    public final PagingLoadCollector $isNearEnd$delegate;

    public StateMachineContinuation(PagingLoadCollector pagingLoadCollector, Continuation continuation) {
        super(continuation);
        this.$isNearEnd$delegate = pagingLoadCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        return this.$isNearEnd$delegate.checkLoadMore(0, this);
    }
}
