/*
 * Reads three Compose states once, as a coroutine body that never suspends, and completes with
 * Unit. The reads check types: valueState is cast to AppState, and textState is cast to String and
 * has its length taken. invoke creates a fresh copy and runs it at once, discarding the body's
 * result.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateLogJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MutableState labelState;
   public final MutableState textState;
   public final MutableState valueState;

   public StateLogJob(MutableState valueState, MutableState labelState, MutableState textState, Continuation completion) {
      super(2, completion);
      this.valueState = valueState;
      this.labelState = labelState;
      this.textState = textState;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new StateLogJob(this.valueState, this.labelState, this.textState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      StateLogJob job = (StateLogJob)this.create((CoroutineScope)scope, (Continuation)completion);
      job.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // valueState must hold a AppState or null, and textState a non-null String. Otherwise
      // these reads throw.
      AppState value = (AppState)this.valueState.getValue();
      // labelState is read without a cast, so it may hold any value, including null.
      this.labelState.getValue();
      ((String)this.textState.getValue()).length();
      // Objects.toString turns a null AppState into the string "null" instead of throwing.
      Objects.toString(value);
      return Unit.INSTANCE;
   }
}
