package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StopViewingRequest;

/**
 * Reports the end of a viewing session and returns the raw Response. Any Exception gives W1.r_2.a
 * instead, so the result can be either type.
 */
public final class StopViewingRequestLambda extends c2.i_2 implements k2.e_2 {
   public final String token;
   public final String userId;
   public final String sessionId;
   public final MutableState playbackIdState;
   public final String fallbackId;
   public final Integer streamId;
   public final Integer seconds;
   public final Integer position;

   public StopViewingRequestLambda(String token, String userId, String sessionId, MutableState playbackIdState, String fallbackId, Integer streamId, Integer seconds, Integer position, a2.e_2 completion) {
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
      return new StopViewingRequestLambda(this.token, this.userId, this.sessionId, this.playbackIdState, this.fallbackId, this.streamId, this.seconds, this.position, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopViewingRequestLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);

      // Only Exception is caught here. An Error still propagates.
      try {
         String playbackId;
         // The current playback id in playbackIdState comes first. fallbackId is sent only when
         // that state holds null. The token is sent as given, with no Bearer prefix.
         return ApiClient.INSTANCE.getService().stopViewing(this.token, new StopViewingRequest(this.userId, this.sessionId, (playbackId = (String)this.playbackIdState.getValue()) == null ? this.fallbackId : playbackId, this.streamId, this.seconds, this.position)).execute();
      } catch (Exception e) {
         return W1.r_2.a;
      }
   }
}
