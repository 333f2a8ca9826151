/*
 * Requests focus on a FocusRequester when shouldFocus is set, as a coroutine body that never
 * suspends. invoke builds a fresh copy through create and runs it at once, returning Unit either
 * way.
 */
package app.ui2;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FocusRequester requester;
   public final boolean shouldFocus;

   public FocusRequestJob(boolean shouldFocus, FocusRequester requester, Continuation completion) {
      super(2, completion);
      this.shouldFocus = shouldFocus;
      this.requester = requester;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      // The scope is not kept, since invokeSuspend launches nothing.
      return new FocusRequestJob(this.shouldFocus, this.requester, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      FocusRequestJob job = (FocusRequestJob)this.create((CoroutineScope)scope, (Continuation)completion);
      job.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // When shouldFocus is false the job does nothing and still completes with Unit.
      if (this.shouldFocus) {
         this.requester.requestFocus();
      }
      return Unit.INSTANCE;
   }
}
