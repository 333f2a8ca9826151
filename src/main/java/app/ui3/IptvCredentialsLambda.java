/*
 * Coroutine body that returns whatever XtreamRepository.INSTANCE.loadIptvCredentials gives as the
 * coroutine's result, in one step without suspending.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zalnovia.xtream.XtreamRepository;

public final class IptvCredentialsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public IptvCredentialsLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The arity given to the constructor is not kept: every copy made here is built with arity
      // 2.
      return new IptvCredentialsLambda(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((IptvCredentialsLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Any exception from the repository call is not caught and leaves invokeSuspend.
      return XtreamRepository.INSTANCE.loadIptvCredentials();
   }
}
