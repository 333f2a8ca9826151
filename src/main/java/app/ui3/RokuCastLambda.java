/*
 * Sends the captured request through the API service's rokuCast call with a Bearer token and
 * returns the raw Response as the coroutine result. The body never suspends, so the call blocks
 * the running thread.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.RokuCastRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RokuCastLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String token;
   public final RokuCastRequest request;

   public RokuCastLambda(String token, RokuCastRequest request, Continuation completion) {
      super(2, completion);
      this.token = token;
      this.request = request;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RokuCastLambda(this.token, this.request, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RokuCastLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // The Response is returned without checking isSuccessful, so an HTTP error status reaches
         // the caller as a normal result. Exceptions thrown by execute leave through sneakyThrow
         // unchanged.
         return ApiClient.INSTANCE.getService().rokuCast("Bearer " + this.token, this.request).execute();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
