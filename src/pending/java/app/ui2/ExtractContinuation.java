package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * L$0 and L$1 keep locals alive across the suspension. The result field receives the value
 * delivered on resume.
 */
public final class ExtractContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Object result;
   public int state;

   public ExtractContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call as a resumption of the suspended function.
      this.state |= Integer.MIN_VALUE;
      return a.a_2.K(null, null, this);
   }
}
