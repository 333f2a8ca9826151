/*
 * Loads the sports listing with a blocking API call and publishes the outcome into Compose state.
 * On an HTTP success the response body goes to deportesState; otherwise a fixed message goes to
 * errorState. The token is sent as a Bearer authorization value. Network failures leave both
 * states untouched and are thrown out of invokeSuspend.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.DeportesResponse;

import retrofit2.Response;

public final class LoadDeportesLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final String token;
   public final MutableState deportesState;
   public final MutableState errorState;

   public LoadDeportesLambda(String token, MutableState deportesState, MutableState errorState, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.token = token;
      this.deportesState = deportesState;
      this.errorState = errorState;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LoadDeportesLambda(this.token, this.deportesState, this.errorState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadDeportesLambda)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
         kotlin.ResultKt.throwOnFailure(result);
         // execute() runs the request on the current thread, so this coroutine has to run on a
         // dispatcher that allows blocking network IO.
         Response<DeportesResponse> response = ApiClient.INSTANCE.getService().getDeportes("Bearer " + this.token).execute();
         if (response.isSuccessful()) {
            DeportesResponse body = response.body();
            // body() is stored as is, so a successful response without a body puts null into the
            // state.
            this.deportesState.setValue(body);
         } else {
            // Only errorState is written on this path, so an earlier deportesState value stays in
            // place.
            this.errorState.setValue("Deportes no disponible actualmente - intenta más tarde");
         }

         return kotlin.Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
