package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of owner.resolveWithTimeout. On resume it re-enters that function with
 * null arguments and this continuation.
 */
public final class FetchContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final PrefsStore owner;

   public FetchContinuation(PrefsStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call as a resumption of the suspended function.
      this.state |= Integer.MIN_VALUE;
      return this.owner.resolveWithTimeout(null, null, this);
   }
}
