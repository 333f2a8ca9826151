package app.ui3;

/**
 * Saved state for a suspended loadNextPage call on owner.
 */
public final class SuspendCallContinuation extends c2.c_2 {
        public int label;
        public final EventListCoalescer owner;

        public EventListCoalescer savedCoalescer;
        public Object result;

        public SuspendCallContinuation(EventListCoalescer owner, a2.e_2 continuation) {
            super(continuation);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Marks the call as resumed from this continuation.
            this.label |= Integer.MIN_VALUE;
            // Resumes by calling loadNextPage again with this object.
            return this.owner.loadNextPage(0, this);
        }
    }
