package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StopViewingRequest;

/**
 * Sends the same request as StopViewingRequestLambda, but discards the Response. It always returns
 * W1.r_2.a.
 */
public final class StopViewingSilentLambda extends c2.i_2 implements k2.e_2 {
   public final String token;
   public final String userId;
   public final String sessionId;
   public final MutableState playbackIdState;
   public final String fallbackId;
   public final Integer streamId;
   public final Integer seconds;
   public final Integer position;

   public StopViewingSilentLambda(String token, String userId, String sessionId, MutableState playbackIdState, String fallbackId, Integer streamId, Integer seconds, Integer position, a2.e_2 completion) {
      super(2, completion);
      this.token = token;
      this.userId = userId;
      this.sessionId = sessionId;
      this.playbackIdState = playbackIdState;
      this.fallbackId = fallbackId;
      this.streamId = streamId;
      this.seconds = seconds;
      this.position = position;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new StopViewingSilentLambda(this.token, this.userId, this.sessionId, this.playbackIdState, this.fallbackId, this.streamId, this.seconds, this.position, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopViewingSilentLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);

      // Only Exception is caught here. An Error still propagates to the caller.
      try {
         String playbackId;
         // playbackIdState wins over fallbackId, which is sent only when the state is null. The
         // token goes with no Bearer prefix, unlike the other ApiClient calls here.
         ApiClient.INSTANCE.getService().stopViewing(this.token, new StopViewingRequest(this.userId, this.sessionId, (playbackId = (String)this.playbackIdState.getValue()) == null ? this.fallbackId : playbackId, this.streamId, this.seconds, this.position)).execute();
      } catch (Exception e) {
         // Failures are ignored on purpose.
      }

      return W1.r_2.a;
   }
}
