/*
 * Coroutine body that empties a text state on request. When the captured clear flag is true it
 * writes the empty string into queryState; otherwise it does nothing. Either way it finishes in
 * one step without suspending.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

public final class ClearQueryLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final boolean clear;
   public final MutableState queryState;

   public ClearQueryLambda(boolean clear, MutableState queryState, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.clear = clear;
      this.queryState = queryState;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ClearQueryLambda(this.clear, this.queryState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ClearQueryLambda)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The flag is fixed when the lambda is built, so a false value makes every run of this
      // coroutine a no-op.
      if (this.clear) {
         this.queryState.setValue("");
      }

      return kotlin.Unit.INSTANCE;
   }
}
