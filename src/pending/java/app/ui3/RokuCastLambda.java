package app.ui3;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.RokuCastRequest;

/**
 * Sends a cast request and returns the raw Retrofit Response. Callers must check isSuccessful
 * themselves.
 */
public final class RokuCastLambda extends c2.i_2 implements k2.e_2 {
   public final String token;
   public final RokuCastRequest request;

   public RokuCastLambda(String token, RokuCastRequest request, a2.e_2 completion) {
      super(2, completion);
      this.token = token;
      this.request = request;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new RokuCastLambda(this.token, this.request, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RokuCastLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
         a.a_2.U(result);
         // This is a blocking call and must run off the main thread. Network failures are rethrown
         // unchecked.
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
