/*
 * Continuation that EventListCoalescer.loadNextPage uses to resume. invokeSuspend saves the
 * result, flags the label and calls loadNextPage again on the owner, passing itself.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
        public int label;
        /**
         * The coalescer whose loadNextPage is re-entered on each resume.
         */
        public final EventListCoalescer owner;

        public EventListCoalescer savedCoalescer;
        public Object result;

        public SuspendCallContinuation(EventListCoalescer owner, Continuation continuation) {
            super(continuation);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Marks the call as resumed from this continuation.
            this.label |= Integer.MIN_VALUE;
            return this.owner.loadNextPage(0, this);
        }
    }
