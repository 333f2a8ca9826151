package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.DeportesResponse;

import retrofit2.Response;

/**
 * Fetches the sports listing with a bearer token. It stores either the response body or a fixed
 * error message.
 */
public final class LoadDeportesLambda extends c2.i_2 implements k2.e_2 {
   public final String token;
   public final MutableState deportesState;
   public final MutableState errorState;

   public LoadDeportesLambda(String token, MutableState deportesState, MutableState errorState, a2.e_2 completion) {
      super(2, completion);
      this.token = token;
      this.deportesState = deportesState;
      this.errorState = errorState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new LoadDeportesLambda(this.token, this.deportesState, this.errorState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadDeportesLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
         a.a_2.U(result);
         // execute() is a blocking Retrofit call, so this body must run off the main thread.
         // Network and I/O failures go to the catch below, not to errorState.
         Response<DeportesResponse> response = ApiClient.INSTANCE.getService().getDeportes("Bearer " + this.token).execute();
         if (response.isSuccessful()) {
            DeportesResponse body = response.body();
            int stateSlot = DeportesScreenKt.stateSlot;
            // A successful response can still have a null body, and that null is stored as it is.
            this.deportesState.setValue(body);
         } else {
            int stateSlot = DeportesScreenKt.stateSlot;
            // Only a non-2xx response sets the message. deportesState keeps its previous value.
            this.errorState.setValue("Deportes no disponible actualmente - intenta más tarde");
         }

         return W1.r_2.a;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
